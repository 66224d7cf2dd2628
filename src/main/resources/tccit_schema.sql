-- 企业所得税应用自己的表
CREATE TABLE IF NOT EXISTS t_tccit_assert_acce_total(fid BIGINT PRIMARY KEY, forgid BIGINT, ftaxorgid BIGINT, fskssqq DATE,
    fskssqz DATE, fruleid BIGINT, fispredata CHAR(1) DEFAULT '0', fzzzjje1 DECIMAL(23, 2), fxsjszjyhjsdzjje1 DECIMAL(23, 2),
    fcurrentadjustamount1 DECIMAL(23, 2));
CREATE TABLE IF NOT EXISTS t_tccit_ass_acce_tot_sjjt(fid BIGINT PRIMARY KEY, forgid BIGINT, ftaxorgid BIGINT, fskssqq DATE,
    fskssqz DATE, fruleid BIGINT, fispredata CHAR(1) DEFAULT '0', fzzzjje1 DECIMAL(23, 2), fxsjszjyhjsdzjje1 DECIMAL(23, 2),
    fcurrentadjustamount1 DECIMAL(23, 2));
CREATE TABLE IF NOT EXISTS t_tccit_depreciation_det(fid BIGINT PRIMARY KEY, forgid BIGINT, ftaxorgid BIGINT, fskssqq DATE,
    fskssqz DATE, famount DECIMAL(23, 2), ffetchamount DECIMAL(23, 2), fentrytype VARCHAR(20), fruleid BIGINT);
CREATE TABLE IF NOT EXISTS t_tccit_dep_detail_sjjt(fid BIGINT PRIMARY KEY, forgid BIGINT, ftaxorgid BIGINT, fskssqq DATE,
    fskssqz DATE, famount DECIMAL(23, 2), ffetchamount DECIMAL(23, 2), fentrytype VARCHAR(20), fruleid BIGINT);
-- 已选的税收优惠项目
CREATE TABLE IF NOT EXISTS tccit_itemchoice(id BIGINT AUTO_INCREMENT PRIMARY KEY, org BIGINT, type VARCHAR(2), itemchoiceid BIGINT);
CREATE TABLE IF NOT EXISTS tccit_rule(id BIGINT AUTO_INCREMENT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), issystem VARCHAR(2));
-- 弥补亏损的过渡性台账与多部门共享台账
CREATE TABLE IF NOT EXISTS tccit_mbks_transit(id BIGINT AUTO_INCREMENT PRIMARY KEY, org BIGINT, happenyear INT,
    deficitamount DECIMAL(23, 2), remainamount DECIMAL(23, 2));
CREATE TABLE IF NOT EXISTS tccit_mbks_taxbook(id BIGINT AUTO_INCREMENT PRIMARY KEY, org BIGINT, happenyear INT,
    deficitamount DECIMAL(23, 2), remainamount DECIMAL(23, 2));
