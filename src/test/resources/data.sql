-- 测试数据：100 总机构（编码 211），101 跨地区分支机构（311），102 其他成员（330），200 独立纳税，300 无税务主体
INSERT INTO tctb_taxc_main(taxorg_id, taxoffice_id) VALUES (100, 9100), (101, 9101), (200, 9200);
INSERT INTO tctb_org_group_latest VALUES
    (1, 'qysds', '2', 'C', '2020-01-01', '2099-12-31', 100, '211'),
    (1, 'qysds', '2', 'C', '2020-01-01', '2099-12-31', 101, '311'),
    (1, 'qysds', '2', 'C', '2020-01-01', '2099-12-31', 102, '330'),
    (2, 'qysds', '1', 'C', '2020-01-01', '2099-12-31', 100, '211'),
    (2, 'qysds', '1', 'C', '2020-01-01', '2099-12-31', 103, '330');
INSERT INTO tccit_itemchoice(org, type, itemchoiceid) VALUES (100, '1', 11), (100, '4', 401);
INSERT INTO tcvat_nsrxx(billno, org, skssqq, skssqz, type, declarestatus, paystatus)
    VALUES ('SB200', 200, '2026-07-01', '2026-09-30', 'qysdsjb', 'declared', 'paid');
-- 共享台账：2005 年超出 20 年，2025 年已弥补完，2026 年为当年
INSERT INTO tccit_mbks_taxbook(id, org, happenyear, deficitamount, remainamount) VALUES
    (901, 100, 2005, 10, 10), (902, 100, 2006, 10, 5), (903, 100, 2025, 10, 0), (904, 100, 2026, 10, 5), (905, 500, 2020, 100, 100);
INSERT INTO tccit_mbks_transit(id, org, happenyear, deficitamount, remainamount) VALUES (901, 500, 2020, 100, 80), (902, 500, 2021, 50, 50);
-- 加速折旧：fispredata 为 1 的行是预置数据
INSERT INTO t_tccit_assert_acce_total(fid, forgid, ftaxorgid, fskssqq, fskssqz, fruleid, fispredata) VALUES
    (1, 100, 100, '2026-01-01', '2026-03-31', 7, '0'), (2, 100, 100, '2026-01-01', '2026-03-31', 7, '1');
INSERT INTO t_tccit_depreciation_det(fid, forgid, ftaxorgid, fskssqq, fskssqz, famount, fentrytype, fruleid) VALUES
    (1, 100, 100, '2026-01-01', '2026-03-31', 100, 'depreciate', 7), (2, 100, 100, '2026-01-01', '2026-03-31', 20, 'depreciate', 7),
    (3, 100, 100, '2026-01-01', '2026-03-31', 150, 'quick', 7);
INSERT INTO t_tccit_ass_acce_tot_sjjt(fid, forgid, ftaxorgid, fskssqq, fskssqz, fruleid) VALUES (1, 100, 100, '2026-01-01', '2026-03-31', 7);
INSERT INTO t_tccit_dep_detail_sjjt(fid, forgid, ftaxorgid, fskssqq, fskssqz, famount, fentrytype, fruleid) VALUES
    (1, 100, 100, '2026-01-01', '2026-03-31', 40, 'quick', 7);
