/*
 * Runs the accelerated-depreciation upgrade service once. It checks that the three total columns
 * in the totals table and in its sjjt counterpart are recomputed from their detail rows, while row
 * 2 keeps its null values.
 */
package kd.taxc.tccit.mservice.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.service.upgrade.IUpgradeService;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.tccit.servicehelper.ServiceFactory;

class AssertAcceDepreUpgradeServiceTest {

    private static List<Object> amounts(String table, int fid) {
        // Reads the row with the given fid. Keys are the upper-case column labels, and get(0)
        // throws if the row does not exist.
        Map<String, Object> row = DBUtils.query("SELECT * FROM " + table + " WHERE fid = " + fid).get(0);
        return Arrays.asList(row.get("FZZZJJE1"), row.get("FXSJSZJYHJSDZJJE1"), row.get("FCURRENTADJUSTAMOUNT1"));
    }

    @Test
    void totalsAreRecomputedFromDetails() {
        assertTrue(((IUpgradeService) ServiceFactory.getService("TccitAssertAcceDepreUpgradeService"))
                .beforeExecuteSqlWithResult("1.0", "1", "taxc", "x.sql").isSuccess());
        // In both tables the third amount equals the second minus the first: 150 − 120 = 30, and
        // 40 − 0 = 40.
        assertEquals(Arrays.asList(new BigDecimal("120.00"), new BigDecimal("150.00"), new BigDecimal("30.00")),
                amounts("t_tccit_assert_acce_total", 1));
        assertEquals(Arrays.asList(new BigDecimal("0.00"), new BigDecimal("40.00"), new BigDecimal("40.00")),
                amounts("t_tccit_ass_acce_tot_sjjt", 1));
        // 预置数据不变
        assertEquals(Arrays.asList(null, null, null), amounts("t_tccit_assert_acce_total", 2));
    }
}
