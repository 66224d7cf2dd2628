/*
 * Gets four microservices by name from ServiceFactory and runs them against seeded tables: the
 * 20-year loss carry-forward book, taxbook sync, rule saving, and the error raised for an unknown
 * name. The expected values depend on fixed seed rows, such as book ids 901/902 and org 500, that
 * come from the data script loaded with the database.
 */
package kd.taxc.tccit.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.tccit.mservice.api.ApiRuleService;
import kd.taxc.tccit.mservice.api.RecoupDeficitStandBookService;
import kd.taxc.tccit.mservice.api.SyncService;
import kd.taxc.tccit.servicehelper.ServiceFactory;

class TaxbookAndRuleServiceTest {

    @Test
    void standBookHoldsLast20YearsWithRemainder() {
        // The result is a map of success, code and data. Only book id 902 may remain, for the
        // reasons given in the comment below, when 2026-06-30 is the reference date.
        Map<String, Object> result = ((RecoupDeficitStandBookService) ServiceFactory.getService("RecoupDeficitStandBookService"))
                .getLast20YearsStandBook(100L, DateUtils.stringToDate("2026-06-30"));
        // 2005 超出 20 年、2025 已弥补完、2026 为当年
        assertEquals(Arrays.asList(true, "200", Arrays.asList(902L)), Arrays.asList(result.get("success"), result.get("code"), result.get("data")));
    }

    @Test
    void syncReplacesTaxbookOfSameOrgAndYear() {
        ((SyncService) ServiceFactory.getService("MbksTaxbookSyncService")).syncData(Arrays.asList(901, 902));
        // Keys are upper case (REMAINAMOUNT, HAPPENYEAR) because rows are keyed by the column
        // labels the database returns.
        List<Map<String, Object>> rows = DBUtils.query("SELECT happenyear, remainamount FROM tccit_mbks_taxbook WHERE org = 500 ORDER BY happenyear");
        // Syncing 901 and 902 leaves two rows for org 500. A book for an org and year that already
        // has a row replaces that row rather than adding a new one.
        assertEquals(2, rows.size());
        assertEquals(new BigDecimal("80.00"), rows.get(0).get("REMAINAMOUNT"));
        assertEquals(2021, rows.get(1).get("HAPPENYEAR"));
    }

    @Test
    void saveRuleReplacesSameNumber() {
        ApiRuleService service = (ApiRuleService) ServiceFactory.getService("ApiRuleService");
        DynamicObject rule = new DynamicObject();
        rule.set("number", "R1");
        rule.set("name", "规则");
        // Saving R1 first as non-system (0) and then as system (1) must return the second version
        // and leave a single R1 row in tccit_rule.
        service.saveRule(rule, "0");
        assertEquals("1", service.saveRule(rule, "1").getData().getString("issystem"));
        assertEquals(Arrays.asList("1"), DBUtils.query("SELECT issystem FROM tccit_rule WHERE number = 'R1'").stream().map(m -> m.get("ISSYSTEM")).toList());
    }

    @Test
    void unknownServiceIsNamed() {
        // The expected message holds the requested name together with the cluster and app names,
        // "local" and "taxc-tccit-mservice", which are the Instance defaults when no system
        // property is set.
        assertEquals("Nope对应的服务实现在local: taxc-tccit-mservice未找到",
                assertThrows(RuntimeException.class, () -> ServiceFactory.getService("Nope")).getMessage());
    }
}
