/*
 * Calls the draft, declare and accrual engine services through their JSON generate entry point.
 * Each test checks both the JSON response and the rows left in tctb_draft_main and tcvat_nsrxx.
 * When only executeTime is given, the period is derived from it: 2026-10-15 gives the previous
 * quarter for qysdsjb and the previous year for qysdsnb. The last tests call the batch handler's
 * initData and then DraftEngineServiceImpl.createCustomMap directly. They check which orgs
 * PolicyService puts into orglist and which display flags are set.
 */
package kd.taxc.tccit.mservice.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.tccit.business.batch.BatchServiceFactory;
import kd.taxc.tccit.mservice.api.EngineService;
import kd.taxc.tccit.servicehelper.ServiceFactory;

class EngineServiceTest {

    /**
     * The request goes in as a JSON string, and the reply is read back as a plain Map, so dates
     * inside data arrive as yyyy-MM-dd strings.
     */
    private static Map<?, ?> generate(String service, String request) {
        return SerializationUtils.fromJsonString(((EngineService) ServiceFactory.getService(service)).generate(request), Map.class);
    }

    private static int count(String sql) {
        // Counts matching rows, used to assert that a run wrote exactly one row or none.
        return DBUtils.query(sql).size();
    }

    @Test
    void draftOfLastQuarterWritesNssbDraft() {
        Map<?, ?> response = generate("DraftService", "{\"orgId\":\"100\",\"category\":\"qysdsjb\",\"executeTime\":\"2026-10-15\"}");
        assertEquals(true, response.get("success"));
        Map<?, ?> data = (Map<?, ?>) response.get("data");
        assertEquals("2026-07-01", data.get("skssqq"));
        assertEquals("2026-09-30", data.get("skssqz"));
        // A quarterly draft is stored with type qysdsjb, purpose nssb and billstatus A, covering
        // the derived quarter 2026-07-01 to 2026-09-30.
        assertEquals(1, count("SELECT id FROM tctb_draft_main WHERE org = 100 AND drafttype = 'qysdsjb' AND draftpurpose = 'nssb'"
                + " AND startdate = '2026-07-01' AND enddate = '2026-09-30' AND billstatus = 'A'"));
    }

    @Test
    void yearDraftCoversPreviousYear() {
        Map<?, ?> data = (Map<?, ?>) generate("DraftService", "{\"orgId\":\"100\",\"category\":\"qysdsnb\",\"executeTime\":\"2026-10-15\"}").get("data");
        // For the annual type, the same execute date 2026-10-15 maps to the whole of 2025.
        assertEquals("2025-01-01", data.get("skssqq"));
        assertEquals("2025-12-31", data.get("skssqz"));
    }

    @Test
    void declareReplacesItsRow() {
        String request = "{\"orgId\":\"100\",\"category\":\"qysdsjb\",\"startDate\":\"2026-04-01\",\"endDate\":\"2026-06-30\"}";
        assertEquals(true, generate("DeclareService", request).get("success"));
        assertEquals(true, generate("DeclareService", request).get("success"));
        // After two identical declare runs, exactly one editing/unpaid row must exist. The second
        // run replaces the first row instead of inserting another.
        assertEquals(1, count("SELECT id FROM tcvat_nsrxx WHERE org = 100 AND type = 'qysdsjb' AND skssqq = '2026-04-01'"
                + " AND skssqz = '2026-06-30' AND declarestatus = 'editing' AND paystatus = 'unpaid'"));
    }

    @Test
    void accrualWritesSjjtDraft() {
        // Accrual takes its period from skssqq/skssqz and accrualDate, and writes a draft with
        // purpose sjjt.
        Map<?, ?> response = generate("AccrualService", "{\"orgId\":\"100\",\"category\":\"qysdsjb\",\"accrualDate\":\"2026-03-31\","
                + "\"skssqq\":\"2026-01-01\",\"skssqz\":\"2026-03-31\"}");
        assertEquals(true, response.get("success"));
        assertEquals(1, count("SELECT id FROM tctb_draft_main WHERE org = 100 AND draftpurpose = 'sjjt' AND startdate = '2026-01-01'"));
    }

    @Test
    void orgWithoutTaxMainOrNoCitCategoryFails() {
        for (String service : Arrays.asList("DraftService", "DeclareService", "AccrualService")) {
            // One body carries every field that any of the three services reads, so each service
            // reaches its org check with the same request.
            Map<?, ?> response = generate(service, "{\"orgId\":\"300\",\"category\":\"qysdsjb\",\"executeTime\":\"2026-10-15\","
                    + "\"startDate\":\"2026-07-01\",\"endDate\":\"2026-09-30\",\"skssqq\":\"2026-07-01\",\"skssqz\":\"2026-09-30\"}");
            assertEquals(false, response.get("success"));
            assertEquals("组织未维护税务主体信息", response.get("message"));
        }
        // Org 300 has no tax main record. Every service must fail with the same message and write
        // nothing to either table.
        assertEquals(0, count("SELECT id FROM tctb_draft_main WHERE org = 300") + count("SELECT id FROM tcvat_nsrxx WHERE org = 300"));
        // zzs is not an income tax category, so the draft handler must refuse it in
        // checkBeforeRun.
        assertFalse(BatchServiceFactory.createHandler("zzs", "draft").checkBeforeRun("100", "zzs", "draft").getSuccess());
    }

    private static Map<String, Object> draftCustom(String orgId, String category) {
        // initData gets null start and end dates, so the period is derived from the execute time,
        // as DraftService does. The returned data map then feeds createCustomMap.
        Object data = BatchServiceFactory.createHandler(category, "draft").initData(orgId, null, null, DateUtils.stringToDate("2026-10-15")).getData();
        return new DraftEngineServiceImpl().createCustomMap(orgId, category, (Map<String, Object>) data);
    }

    @Test
    void orgListsFollowPolicy() {
        Map<String, Object> seasonal = draftCustom("100", "qysdsjb");
        // 总机构的季报含全部成员，未生效组织组的成员 103 不在其中
        assertEquals(Arrays.asList(100L, 101L, 102L), seasonal.get("orglist"));
        // The display flags are compared as strings, not booleans.
        assertEquals(Arrays.asList("true", "false", "false", "true"), Arrays.asList(seasonal.get("shownontax"),
                seasonal.get("showtreduced"), seasonal.get("showincred"), seasonal.get("showtechincred")));
        // 年报不含 311/312 分支机构
        Map<String, Object> year = draftCustom("100", "qysdsnb");
        // For the annual return, 101 drops out and 102 stays, and head org 100 is not flagged as a
        // year branch.
        assertEquals(Arrays.asList(100L, 102L), year.get("orglist"));
        assertEquals(false, year.get("isYearBranch"));
        // 分支机构单独申报年报
        Map<String, Object> branch = draftCustom("101", "qysdsnb");
        // Branch 101 files its own annual return. It is flagged isYearBranch and heads no type-2
        // group, so its orglist holds only itself, and shownontax turns false.
        assertEquals(true, branch.get("isYearBranch"));
        assertEquals(Arrays.asList(101L), branch.get("orglist"));
        assertEquals("false", branch.get("shownontax"));
        // Org 200 belongs to no qualifying group, so its list holds only itself.
        assertEquals(Arrays.asList(200L), draftCustom("200", "qysdsjb").get("orglist"));
    }
}
