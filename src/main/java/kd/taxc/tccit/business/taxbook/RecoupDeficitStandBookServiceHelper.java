/*
 * Finds the org's shared loss taxbook entries that can still be recovered against the year of a
 * given date.
 */
package kd.taxc.tccit.business.taxbook;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 弥补以前年度亏损台账
 */
public class RecoupDeficitStandBookServiceHelper {
    /**
     * 组织前 20 个年度（不含当年）尚有未弥补余额的共享台账 id
     */
    public static List<Long> getLast20YearsStandBook(Long orgId, Date date) {
        // The year comes from the default-time-zone calendar. For a date in year N, the filter
        // covers N-20 through N-1 inclusive, which is twenty years excluding N itself.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        QFilter filter = new QFilter("org", QCP.equals, orgId)
                .and("happenyear", QCP.large_equals, year - 20)
                .and("happenyear", QCP.less_equals, year - 1)
                .and("remainamount", QCP.large_than, 0);
        return QueryServiceHelper.query("tccit_mbks_taxbook", "id", new QFilter[]{filter}).stream()
                .map(row -> row.getLong("id")).collect(Collectors.toList());
    }
}
