/*
 * Upgrade step that backfills three depreciation amounts on two summary tables. For each summary
 * row not marked as preset data, getParams gathers the matching detail rows by organisation. It
 * groups them by organisation, tax organisation, rule and period, sums the depreciate and quick
 * amounts, and builds one update parameter row. update builds both parameter lists first, then
 * runs both batch updates in one new transaction that is rolled back if either batch fails.
 * beforeExecuteSqlWithResult calls update and turns any exception into a failed UpgradeResult.
 */
package kd.taxc.tccit.mservice.upgrade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.upgrade.AbstractUpgradeFormPlugin;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.db.DBUtils;

public class AssertAcceDepreUpgradeService extends AbstractUpgradeFormPlugin {

    /**
     * Rows with fispredata '1' are skipped. Under SQL comparison rules, rows whose fispredata is
     * null also fail the != test and are skipped too.
     */
    private static final String QUERY_NSSR_DRAFT = "select fid,forgid,ftaxorgid,fskssqq,fskssqz,fruleid  FROM t_tccit_assert_acce_total WHERE fispredata != '1'";

    private static final String QUERY_SJJT_DRAFT = "select fid,forgid,ftaxorgid,fskssqq,fskssqz,fruleid  FROM t_tccit_ass_acce_tot_sjjt WHERE fispredata != '1'";

    /**
     * The %s is filled with the comma-joined organisation ids taken from the summary query.
     */
    private static final String QUERY_NSSR_DRAFT_DE = "SELECT fid,forgid,ftaxorgid,fskssqq,fskssqz,famount,ffetchamount,fentrytype,fruleid  FROM t_tccit_depreciation_det WHERE forgid in (%s)";

    private static final String QUERY_SJJT_DRAFT_DE = "SELECT fid,forgid,ftaxorgid,fskssqq,fskssqz,famount,ffetchamount,fentrytype,fruleid  FROM t_tccit_dep_detail_sjjt WHERE forgid in (%s)";

    /**
     * The parameter order is depreciate total, quick total, adjustment, then the summary row's
     * fid. This matches the arrays that getParams builds.
     */
    private static final String UPDATE_NSSR_DRAFT = "UPDATE t_tccit_assert_acce_total SET fzzzjje1=?, fxsjszjyhjsdzjje1= ?,fcurrentadjustamount1=? WHERE fid = ?";

    private static final String UPDATE_SJJT_DRAFT = "UPDATE t_tccit_ass_acce_tot_sjjt SET fzzzjje1=?, fxsjszjyhjsdzjje1= ?,fcurrentadjustamount1=? WHERE fid = ?";


    private static final Log LOGGER = LogFactory.getLog(AssertAcceDepreUpgradeService.class);

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        boolean success = true;
        String log = SUCCESS_INFO;
        String info = log;
        try {
            // Any exception from the queries or the batches is caught here. The result then
            // reports failure, with currentData and the stack trace as error info, instead of the
            // exception propagating.
            update();
        } catch (Exception e) {
            success = false;
            log = currentData + "\n" + ERROR_INFO + "\n";
            info = currentData + "\n" + getStackTraceMessage(e);
            LOGGER.error(ERROR_INFO, e);
        }
        result.setLog(log);
        result.setSuccess(success);
        result.setEl("");
        result.setErrorInfo(info);
        return result;
    }

    private void update() {
        // Both queries run before the transaction opens. Only the two batch updates are covered by
        // the rollback.
        List<Object[]> nssrParams = getParams(QUERY_NSSR_DRAFT,QUERY_NSSR_DRAFT_DE);
        List<Object[]> sjjtParams = getParams(QUERY_SJJT_DRAFT,QUERY_SJJT_DRAFT_DE);
        try (TXHandle h = TX.requiresNew()) {
            try {
                if (!CollectionUtils.isEmpty(nssrParams)) {
                    DBUtils.executeBatch(UPDATE_NSSR_DRAFT, nssrParams);
                }
                if (!CollectionUtils.isEmpty(sjjtParams)) {
                    DBUtils.executeBatch(UPDATE_SJJT_DRAFT, sjjtParams);
                }
            } catch (Exception e) {
                // Marking rollback before rethrowing means that if the second batch fails, closing
                // the handle also undoes the first batch.
                h.markRollback();
                throw e;
            }
        }
    }

    /**
     * Produces one update row for each summary row that has at least one matching detail row.
     * Summary rows without details get no row, so their columns are left untouched rather than
     * zeroed.
     */
    private List<Object[]> getParams(String queryDraft,String queryDetail){

        List<Object[]> paramsList = new ArrayList<>();

        List<Map<String, Object>> drafts = DBUtils.query(queryDraft);
        if (!CollectionUtils.isEmpty(drafts)) {
            // Null organisation ids are dropped. Duplicates are kept, which only repeats values
            // inside the IN list.
            String forgidstr = drafts.stream().filter(a -> a.get("FORGID") != null)
                    .map(a -> a.get("FORGID").toString()).collect(Collectors.joining(","));

            // If no summary row has an organisation, the detail query is skipped, so an empty IN
            // () is never sent.
            if (forgidstr != null && forgidstr.length() > 0) {

                List<Map<String, Object>> draftDetails = DBUtils.query(String.format(queryDetail,forgidstr));

                if (!CollectionUtils.isEmpty(draftDetails)) {
                    // Details are grouped under the same composite key as the summaries, so each
                    // summary needs one map lookup instead of a scan.
                    HashMap<String, List<Map<String, Object>>> detailMap = new HashMap<>();
                    for (Map<String, Object> objectMap : draftDetails) {
                        String key = getKey(objectMap);
                        // For a new key, the fresh list is filled and then stored by putIfAbsent.
                        // For an existing key, the stored list is appended in place and
                        // putIfAbsent does nothing.
                        List<Map<String, Object>> details = detailMap.getOrDefault(key, new ArrayList<>());
                        details.add(objectMap);
                        detailMap.putIfAbsent(key, details);
                    }

                    for (Map<String, Object> draftMap : drafts) {

                        String key = getKey(draftMap);
                        List<Map<String, Object>> details = detailMap.get(key);

                        if (!CollectionUtils.isEmpty(details)) {
                            // Only rows with a non-null amount count. Entry type depreciate feeds
                            // the first total and quick feeds the second; other types are ignored.
                            // Amounts are cast to BigDecimal, so the column must come back as
                            // BigDecimal.
                            BigDecimal zzzjje1 = details.stream().filter(a -> a.get("FAMOUNT") != null && "depreciate".equals(a.get("FENTRYTYPE"))).map(a -> (BigDecimal) a.get("FAMOUNT")).reduce(BigDecimal.ZERO, BigDecimal::add);
                            BigDecimal xsjszjyhjsdzjje1 = details.stream().filter(a -> a.get("FAMOUNT") != null && "quick".equals(a.get("FENTRYTYPE"))).map(a -> (BigDecimal) a.get("FAMOUNT")).reduce(BigDecimal.ZERO, BigDecimal::add);
                            // The adjustment is quick minus depreciate. For example, quick 120.00
                            // and depreciate 100.00 give 20.00. Details that are all of other
                            // types yield three zeros.
                            BigDecimal currentadjustamount = xsjszjyhjsdzjje1.subtract(zzzjje1);
                            paramsList.add(new Object[]{zzzjje1, xsjszjyhjsdzjje1, currentadjustamount, draftMap.get("FID")});
                        }
                    }
                }
            }
        }

        return paramsList;
    }

    /**
     * The key is orgid_taxorgid_ruleid_start_end, and null ids become empty strings. For example,
     * org 1, no tax org and rule 7 give "1__7_" followed by the two formatted dates. The dates are
     * cast directly, so both columns must come back as Date.
     */
    private String getKey(Map<String, Object> objectMap) {
        Object forgid = objectMap.get("FORGID");
        Object ftaxorgid = objectMap.get("FTAXORGID");
        Date fskssqq = (Date) objectMap.get("FSKSSQQ");
        Date fskssqz = (Date) objectMap.get("FSKSSQZ");
        Object fruleid = objectMap.get("FRULEID");
        forgid = forgid == null ? "" : forgid.toString();
        ftaxorgid = ftaxorgid == null ? "" : ftaxorgid.toString();
        fruleid = fruleid == null ? "" : fruleid.toString();
        return forgid + "_" + ftaxorgid + "_" + fruleid + "_" + DateUtils.format(fskssqq) + "_" + DateUtils.format(fskssqz);
    }

    @Override
    protected IUpgradeService getService(){
        // This object serves as its own IUpgradeService.
        return this;
    }

    @Override
    protected Log getLogger() {
        return LOGGER;
    }
}
