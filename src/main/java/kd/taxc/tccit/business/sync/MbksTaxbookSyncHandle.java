/*
 * Copies loss-recovery records selected by id from the transit table into the shared taxbook
 * table. Each copied record replaces the shared rows with the same org and happen year, and the
 * whole batch runs in one transaction.
 */
package kd.taxc.tccit.business.sync;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.tccit.common.util.TccitDbUtils;

/**
 * 过渡性弥补亏损台账同步至多部门共享台账
 */
public class MbksTaxbookSyncHandle {
    private static final String DELETE_TAXBOOK = "DELETE FROM tccit_mbks_taxbook WHERE org = ? AND happenyear = ?";
    private static final String INSERT_TAXBOOK = "INSERT INTO tccit_mbks_taxbook(org, happenyear, deficitamount, remainamount) VALUES (?, ?, ?, ?)";

    /**
     * 每条过渡性台账替换共享台账中同组织、同发生年度的台账，在一个事务中完成
     */
    public void syncData(List<Object> ids) {
        // Only records whose ids are in the list are read; an empty list yields no keys and no
        // rows.
        DynamicObjectCollection transits = QueryServiceHelper.query("tccit_mbks_transit", "org,happenyear,deficitamount,remainamount",
                new QFilter[]{new QFilter("id", QCP.in, ids)});
        // Keys and rows come from the same collection in the same order. All deletes run before
        // any insert, so two transit records with the same org and year both end up in the shared
        // table.
        List<Object[]> keys = transits.stream().map(row -> new Object[]{row.get("org"), row.get("happenyear")}).collect(Collectors.toList());
        List<Object[]> rows = transits.stream()
                .map(row -> new Object[]{row.get("org"), row.get("happenyear"), row.get("deficitamount"), row.get("remainamount")})
                .collect(Collectors.toList());
        TccitDbUtils.replace(DELETE_TAXBOOK, keys, INSERT_TAXBOOK, rows);
    }
}
