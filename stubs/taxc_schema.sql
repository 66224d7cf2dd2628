-- 替身：其他应用（税务基础资料 tctb、申报 tcvat）的表，供 H2 替身库使用
CREATE TABLE IF NOT EXISTS tctb_taxc_main(id BIGINT AUTO_INCREMENT PRIMARY KEY, taxorg_id BIGINT, taxoffice_id BIGINT);
CREATE TABLE IF NOT EXISTS tctb_org_group_latest(id BIGINT, taxtype VARCHAR(20), status VARCHAR(2), billstatus VARCHAR(2),
    effectivedate DATE, expirydate DATE, orgrow_orgid BIGINT, orgrow_kdqjyqylx VARCHAR(10));
CREATE TABLE IF NOT EXISTS tctb_draft_main(id BIGINT AUTO_INCREMENT PRIMARY KEY, billno VARCHAR(80), billstatus VARCHAR(2),
    org BIGINT, startdate DATE, enddate DATE, drafttype VARCHAR(20), draftpurpose VARCHAR(20));
CREATE TABLE IF NOT EXISTS tcvat_nsrxx(id BIGINT AUTO_INCREMENT PRIMARY KEY, billno VARCHAR(80), org BIGINT,
    skssqq DATE, skssqz DATE, type VARCHAR(20), declarestatus VARCHAR(20), paystatus VARCHAR(20));
