/*
 * Runs the enterprise income tax batch steps for one category and batch type, both fixed when the
 * handler is built. checkBeforeRun rejects categories that are not income tax return codes and
 * orgs with no tax main record. initData and initDateAndType both work out the tax period through
 * getPeriod: the annual category uses the previous year and other categories use the last finished
 * quarter. runTask then builds a key from the engine model's custom map. It replaces one status
 * row, either in the declaration table or in the draft table, through TccitDbUtils.replace.
 */
package kd.taxc.tccit.business.batch;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.TaxableListEnum;
import kd.taxc.bdtaxr.common.helper.tctb.taxcmain.TaxcMainDataServiceHelper;
import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.util.EmptyCheckUtils;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.tccit.business.pojo.DataResultVo;
import kd.taxc.tccit.common.util.TccitDbUtils;

/**
 * 企业所得税批量任务处理：declare 生成申报表，其余（draft 底稿、sjjt 计提）生成底稿
 */
public class TccitBatchHandler implements IBatchHandler {
    private static final Log LOGGER = LogFactory.getLog(TccitBatchHandler.class);
    private static final String PROJECT = "taxc-tccit-business";
    /**
     * Category code of the annual return; it picks the yearly period in getPeriod and enables the
     * branch-office flag in initData.
     */
    private static final String QYSDSNB = "qysdsnb";

    /**
     * The placeholder order (org, start, end, type) must match the key list that runTask builds;
     * the insert adds billno and two status columns after it.
     */
    private static final String DELETE_NSRXX = "DELETE FROM tcvat_nsrxx WHERE org = ? AND skssqq = ? AND skssqz = ? AND type = ?";
    private static final String INSERT_NSRXX = "INSERT INTO tcvat_nsrxx(org, skssqq, skssqz, type, billno, declarestatus, paystatus) VALUES (?, ?, ?, ?, ?, ?, ?)";
    /**
     * The draft key has one more column than the declaration key, draftpurpose, which runTask
     * appends only for non-declare batches.
     */
    private static final String DELETE_DRAFT = "DELETE FROM tctb_draft_main WHERE org = ? AND startdate = ? AND enddate = ? AND drafttype = ? AND draftpurpose = ?";
    private static final String INSERT_DRAFT = "INSERT INTO tctb_draft_main(org, startdate, enddate, drafttype, draftpurpose, billno, billstatus) VALUES (?, ?, ?, ?, ?, ?, ?)";

    /**
     * Used by getPeriod, initData and initDateAndType; checkBeforeRun checks its own category
     * argument instead.
     */
    private final String category;
    private final String batchType;

    TccitBatchHandler(String category, String batchType) {
        this.category = category;
        this.batchType = batchType;
    }

    @Override
    public DataResultVo checkBeforeRun(String orgId, String category, String batchType) {
        // An empty lookup means the code matches no taxable list entry, so the org check is
        // skipped.
        if (TaxableListEnum.valueOfSbbCode(category).isEmpty()) {
            return DataResultVo.fail(String.format(ResManager.loadKDString("%s不是企业所得税的申报类型", "TccitBatchHandler_0", PROJECT, new Object[0]), category));
        }
        // orgId must be a numeric string, or parseLong throws before any result is returned.
        TaxResult<List<DynamicObject>> taxcMain = TaxcMainDataServiceHelper.queryTaxcMainByOrgIds(Lists.newArrayList(Long.parseLong(orgId)));
        // Fails both when the query itself reports failure and when it succeeds with no rows.
        if (!taxcMain.isSuccess() || !EmptyCheckUtils.isNotEmpty(taxcMain.getData())) {
            return DataResultVo.fail(ResManager.loadKDString("组织未维护税务主体信息", "TccitBatchHandler_1", PROJECT, new Object[0]));
        }
        return DataResultVo.success(null);
    }

    @Override
    public DataResultVo initData(String orgId, Date startDate, Date endDate, Date executeTime) {
        Date[] period = getPeriod(startDate, endDate, executeTime);
        //组织在生效的企业所得税组织组中的跨地区经营汇总纳税类型
        DynamicObjectCollection groups = PolicyService.queryGroups(new QFilter("orgrow.orgid", QCP.equals, Long.parseLong(orgId)), period[1]);
        // Takes the first group's cross-region consolidated type; null when the org is in no
        // group.
        String policy = groups.isEmpty() ? null : groups.get(0).getString("kdqjyqylx");
        Map<String, Object> data = new HashMap<>(8);
        data.put("skssqq", DateUtils.format(period[0]));
        data.put("skssqz", DateUtils.format(period[1]));
        data.put("policy", policy);
        //分支机构（311/312）单独申报年报
        data.put("isYearBranch", QYSDSNB.equals(category) && PolicyService.YEAR_BRANCH.contains(policy));
        // Loads the org's item choices (type and itemchoiceid) for later steps.
        data.put("itemchoiceentity", QueryServiceHelper.query("tccit_itemchoice", "type,itemchoiceid",
                new QFilter[]{new QFilter("org", QCP.equals, Long.parseLong(orgId))}));
        return DataResultVo.success(data);
    }

    @Override
    public DataResultVo initDateAndType(String orgId, Date startDate, Date endDate, Date declareDate) {
        // Same period rule as initData, but the result is packed into a DTO tagged with this
        // handler's category.
        Date[] period = getPeriod(startDate, endDate, declareDate);
        TaxableListDto dto = new TaxableListDto();
        dto.setOrg(Long.parseLong(orgId));
        dto.setSkssqq(period[0]);
        dto.setSkssqz(period[1]);
        dto.setTemplatetype(category);
        return DataResultVo.success(dto);
    }

    /**
     * 税款所属期间：给定起止日期时用之；否则年报取上一年度，季报取已结束的上一季度
     */
    private Date[] getPeriod(Date startDate, Date endDate, Date date) {
        // Explicit dates are used only when both are given; if one is null, the period is derived
        // from the date argument.
        if (startDate != null && endDate != null) {
            return new Date[]{startDate, endDate};
        }
        if (QYSDSNB.equals(category)) {
            // Any date in year N steps back to year N-1, giving January 1 to December 31 of N-1.
            Date first = DateUtils.getFirstDateOfYear(DateUtils.addYear(date, -1));
            return new Date[]{first, DateUtils.getLastDateOfYear1(first)};
        }
        // Stepping back three months always lands in the previous quarter: a May date goes to
        // February, so the quarter is January through March, and a January date goes to October of
        // the prior year, giving October through December.
        Date first = DateUtils.getFirstDateOfSeason(DateUtils.addMonth(date, -3));
        return new Date[]{first, DateUtils.getLastDateOfMonth(DateUtils.addMonth(first, 2))};
    }

    @Override
    public void runTask(EngineModel engineModel) {
        LOGGER.info("TccitBatchHandler-runTask 引擎模型：{}", SerializationUtils.toJsonString(engineModel));
        Map<String, Object> custom = engineModel.getCustom();
        String skssqq = (String) custom.get("skssqq");
        String skssqz = (String) custom.get("skssqz");
        String type = engineModel.getDeclareType();
        // The type is upper-cased and followed by the org id and both period strings with their
        // dashes removed, so the same org, period and type always give the same billno.
        String billno = type.toUpperCase() + custom.get("orgid") + skssqq.replace("-", "") + skssqz.replace("-", "");
        // Key values must follow the placeholder order of the delete statement.
        List<Object> key = Lists.newArrayList(custom.get("orgid"), skssqq, skssqz, type);
        // Only the exact value "declare" writes to the declaration table; any other batch type,
        // null included, writes a draft.
        boolean declare = "declare".equals(batchType);
        if (!declare) {
            key.add(custom.get("draftpurpose"));
        }
        // The row starts as a copy of the key, so the insert columns line up: key columns first,
        // then billno and status values.
        List<Object> row = Lists.newArrayList(key);
        //申报表为编制中、未缴款；底稿为暂存
        row.addAll(declare ? Arrays.asList(billno, "editing", TaxableListDto.PAYSTATUS_WJK) : Arrays.asList(billno, "A"));
        // The delete and insert run in one transaction, so re-running the task for the same key
        // replaces the row instead of adding another.
        TccitDbUtils.replace(declare ? DELETE_NSRXX : DELETE_DRAFT, Collections.singletonList(key.toArray()),
                declare ? INSERT_NSRXX : INSERT_DRAFT, Collections.singletonList(row.toArray()));
    }
}
