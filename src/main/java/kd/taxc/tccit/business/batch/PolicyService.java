/*
 * Builds the list of organisation ids whose figures are combined for a quarterly or annual
 * corporate income tax return under the cross-region consolidated-payment policy. Both public
 * methods delegate to getOrgIds and differ only in the member types they exclude. getOrgIds runs
 * two queries through queryGroups: the first finds the groups in which the given org holds a type
 * beginning with 2, and the second collects their members. Groups are judged in effect on the
 * period end date, skssqz.
 */
package kd.taxc.tccit.business.batch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.tctb.common.util.OrgUtils;
import kd.taxc.bdtaxr.common.util.date.DateUtils;

/**
 * 按跨地区汇总纳税政策取参与计算的组织
 */
public class PolicyService {
    /** 跨地区经营的分支机构，自行申报年报 */
    static final List<String> YEAR_BRANCH = Arrays.asList("311", "312");

    /** 季报：本组织及其作为总机构（类型 2 开头）的生效组织组的全部成员 */
    public static List<Object> getOrgIdsBySeasonalPolicy(String orgId, String skssqq, String skssqz) {
        return getOrgIds(orgId, skssqz, Collections.emptyList());
    }

    /** 年报：同季报，但不含 311/312 分支机构 */
    public static List<Object> getOrgIdsByYearPolicy(String orgId, String skssqq, String skssqz) {
        return getOrgIds(orgId, skssqz, YEAR_BRANCH);
    }

    /**
     * The requested org always comes first, and it stays even when it belongs to no qualifying
     * group, as org 200 in the tests shows. The LinkedHashSet keeps insertion order and drops
     * duplicates, so a member that is the requested org, or that appears in two groups, is listed
     * once. orgId must parse as a long.
     */
    private static List<Object> getOrgIds(String orgId, String skssqz, List<String> excludedTypes) {
        Date date = DateUtils.stringToDate(skssqz);
        Set<Object> orgIds = new LinkedHashSet<>();
        orgIds.add(Long.parseLong(orgId));
        // String.valueOf turns a missing type into "null", which fails the startsWith check
        // instead of throwing.
        List<Long> groupIds = queryGroups(new QFilter("orgrow.orgid", QCP.equals, Long.parseLong(orgId)), date).stream()
                .filter(row -> String.valueOf(row.getString("kdqjyqylx")).startsWith("2"))
                .map(row -> row.getLong("id")).collect(Collectors.toList());
        // A member whose type is null never matches excludedTypes, so it is kept. In the tests,
        // org 100 gets 100, 101 and 102 for the quarter, but only 100 and 102 for the year.
        queryGroups(new QFilter("id", QCP.in, groupIds), date).stream()
                .filter(row -> !excludedTypes.contains(row.getString("kdqjyqylx")))
                .forEach(row -> orgIds.add(row.getLong("orgid")));
        return new ArrayList<>(orgIds);
    }

    /** 在 date 生效（已审核、启用）的企业所得税组织组成员行 */
    static DynamicObjectCollection queryGroups(QFilter filter, Date date) {
        // Each returned row is one member entry. id is the group id, and orgid and kdqjyqylx come
        // from the entry. The caller's filter is ANDed with tax type qysds, status 2, billstatus C
        // and the date-validity filter from OrgUtils.
        return QueryServiceHelper.query("tctb_org_group_latest", "id,orgrow.orgid orgid,orgrow.kdqjyqylx kdqjyqylx",
                new QFilter[]{filter, new QFilter("taxtype", QCP.equals, "qysds"), new QFilter("status", QCP.equals, "2"),
                        new QFilter("billstatus", QCP.equals, "C"), OrgUtils.getQFilter(date)});
    }
}
