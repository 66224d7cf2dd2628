/*
 * Queries the taxable-list service for orgs 100, 200 and 300 and for the quarterly (qysdsjb) and
 * annual (qysdsnb) income tax types, as of 2026-10-15. The declare list takes its statuses from
 * the nsrxx filing rows where they exist. The draft list depends on a licence check.
 */
package kd.taxc.tccit.mservice.declare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.taxc.bdtaxr.common.taxdeclare.taxrange.TaxableListQueryService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.tccit.servicehelper.ServiceFactory;

class TaxableListQueryServiceImplTest {
    private final TaxableListQueryService service = (TaxableListQueryService) ServiceFactory.getService("TaxableListQueryService");
    private final List<Long> orgs = Arrays.asList(100L, 200L, 300L);
    private final List<String> categories = Arrays.asList("qysdsjb", "qysdsnb");

    @Test
    void declareListTakesStatusesFromNsrxx() {
        // Two orgs times two types gives 4 rows: a quarterly and an annual entry each for 100 and
        // 200.
        List<Map<String, Object>> list = service.queryDeclareTaxableList(orgs, categories, DateUtils.stringToDate("2026-10-15"));
        // 无税务主体的 300 不在其中
        assertEquals(4, list.size());
        // Org 200's quarterly row covers the quarter starting 2026-07-01, the one before the query
        // date. A filing record exists for it, so its number, statuses and tax authority come from
        // that record.
        Map<String, Object> declared = list.stream().filter(m -> m.get("org").equals(200L) && "qysdsjb".equals(m.get("templatetype")))
                .findFirst().get();
        assertEquals(Arrays.asList("SB200", "declared", "paid", 9200L, "2026-07-01"), Arrays.asList(declared.get("sbbno"),
                declared.get("declarestatus"), declared.get("paystatus"), declared.get("taxauthority"), DateUtils.format((java.util.Date) declared.get("skssqq"))));
        Map<String, Object> year = list.stream().filter(m -> m.get("org").equals(200L) && "qysdsnb".equals(m.get("templatetype")))
                .findFirst().get();
        // The annual row for 2025 has no filing record. sbbno is null and the statuses fall back
        // to unprepared and unpaid.
        assertEquals(Arrays.asList(null, "unprepared", "unpaid", "2025-12-31"), Arrays.asList(year.get("sbbno"),
                year.get("declarestatus"), year.get("paystatus"), DateUtils.format((java.util.Date) year.get("skssqz"))));
    }

    @Test
    void draftListIsEmptyWithoutLicence() {
        // LicenseCheckResult always reports no licence here, so the draft list must come back
        // empty.
        assertTrue(service.queryDraftTaxableList(orgs, categories, DateUtils.stringToDate("2026-10-15")).isEmpty());
    }
}
