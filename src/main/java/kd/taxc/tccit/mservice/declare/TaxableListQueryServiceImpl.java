/*
 * Builds the taxable-list rows shown for enterprise income tax drafts and declaration returns,
 * then returns them as maps. Both public query methods first call queryTaxableList, which asks a
 * batch handler per category and organization to validate and initialise each row, stamps default
 * statuses, and removes duplicates. The rows are then enriched in place by fillDgInfo for drafts
 * or fillSbbInfo for returns. Each fill method reads previous-year and previous-quarter records,
 * matches them to rows through string keys built by getUniqKey, and sets the tax authority from
 * getMainOfficeMap. The draft path runs only when the "tcdrs" license group check passes.
 */
package kd.taxc.tccit.mservice.declare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.license.api.LicenseCheckResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.constant.RuleFetchConstant;
import kd.taxc.bdtaxr.common.constant.TemplateTypeConstant;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.bdtaxr.common.enums.TaxableListEnum;
import kd.taxc.bdtaxr.common.helper.tctb.taxcmain.TaxcMainDataServiceHelper;
import kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto;
import kd.taxc.bdtaxr.common.taxdeclare.taxrange.TaxableListQueryService;
import kd.taxc.bdtaxr.common.tctb.common.util.OrgUtils;
import kd.taxc.bdtaxr.common.tctb.helper.LicenseCheckServiceHelper;
import kd.taxc.bdtaxr.common.util.EmptyCheckUtils;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.util.string.StringUtil;
import kd.taxc.tccit.business.batch.BatchServiceFactory;
import kd.taxc.tccit.business.batch.IBatchHandler;
import kd.taxc.tccit.business.pojo.DataResultVo;

public class TaxableListQueryServiceImpl implements TaxableListQueryService {

    private static Log LOGGER = LogFactory.getLog(TaxableListQueryServiceImpl.class);

    /**
     * Batch type passed to the factory and to checkBeforeRun, chosen by the isDeclare flag in
     * queryTaxableList.
     */
    private static final String DECLARE_BATCH_TYPE = "declare";
    private static final String DRAFT_BATCH_TYPE = "draft";

    @Override
    public List<Map<String, Object>> queryDraftTaxableList(List<Long> orgList, List<String> draftCategories, Date declareDate) {
        // Only list sizes are logged, not the organization ids or categories themselves.
        LOGGER.info("TaxableListQueryServiceImpl-queryDraftTaxableList 请求参数：orgList:{},draftCategories:{},queryDate:{}", orgList != null ? orgList.size() : 0, draftCategories != null ? draftCategories.size() : 0, declareDate);

        //查看所购权限
        LicenseCheckResult licenseCheckResult = LicenseCheckServiceHelper.checkTxftPerformGroup("tcdrs");
        // Without the license nothing is queried and an empty list is returned; fillDgInfo repeats
        // the same check because it is public and can be called on its own.
        if (!licenseCheckResult.getHasLicense()) {
            LOGGER.info("没有所得税底稿许可无需编制底稿");
            return new ArrayList<>(0);
        }

        // A null category or organization list yields an empty list, and fillDgInfo still runs on
        // it.
        ArrayList<TaxableListDto> taxableListDtos = draftCategories != null && orgList != null ? queryTaxableList(orgList, draftCategories, declareDate, false) : new ArrayList<>();

        //填充底稿信息
        fillDgInfo(taxableListDtos, declareDate);
        return taxableListDtos.stream().map(dto -> dto.transformToMap()).collect(Collectors.toList());
    }

    @Override
    public List<Map<String, Object>> queryDeclareTaxableList(List<Long> orgList, List<String> declareCategories, Date declareDate) {
        LOGGER.info("TaxableListQueryServiceImpl-queryDeclareTaxableList 请求参数：orgList:{},draftCategories:{},queryDate:{}", orgList != null ? orgList.size() : 0, declareCategories != null ? declareCategories.size() : 0, declareDate);

        // Same flow as the draft query but with no license check, using the return codes and
        // fillSbbInfo instead.
        ArrayList<TaxableListDto> taxableListDtos = declareCategories != null && orgList != null ? queryTaxableList(orgList, declareCategories, declareDate, true) : new ArrayList<>();

        //填充申报表信息
        fillSbbInfo(taxableListDtos, declareDate);
        return taxableListDtos.stream().map(dto -> dto.transformToMap()).collect(Collectors.toList());
    }

    /**
     * Visits every category and organization pair, keeps a row only when checkBeforeRun and
     * initDateAndType both succeed and the data is a TaxableListDto, and then de-duplicates the
     * rows. Null inputs return an empty list.
     */
    public ArrayList<TaxableListDto> queryTaxableList(List<Long> orgList, List<String> declareCategories, Date declareDate, boolean isDeclare) {
        ArrayList<TaxableListDto> taxableListDtos = new ArrayList<>();
        if (declareCategories == null || orgList == null) {
            return taxableListDtos;
        }
        String batchType = isDeclare ? DECLARE_BATCH_TYPE : DRAFT_BATCH_TYPE;
        Date month = DateUtils.getFirstDateOfMonth(declareDate);
        for (String category : declareCategories) {
            // Categories that match no enum entry are skipped silently; when several entries
            // match, only the first is used for the tax, return and draft categories.
            List<TaxableListEnum> taxableListEnums = isDeclare ? TaxableListEnum.valueOfSbbCode(category) : TaxableListEnum.valueOfDgCode(category);
            if (taxableListEnums == null || taxableListEnums.size() <= 0) {
                continue;
            }
            TaxableListEnum taxableListEnum = taxableListEnums.get(0);
            for (Long orgId : orgList) {
                // A fresh handler is created for each organization inside the category loop, so no
                // handler is reused across organizations.
                IBatchHandler iBatchHandler = BatchServiceFactory.createHandler(category, batchType);
                DataResultVo dataResultVo = iBatchHandler.checkBeforeRun(orgId.toString(), category, batchType);
                if (dataResultVo.getSuccess()) {
                    // Only the organization id and the declaration date are passed; the period
                    // start, end and template type read later come from the returned row.
                    DataResultVo dateAndTypeResult = iBatchHandler.initDateAndType(orgId.toString(), null, null, declareDate);
                    if (dateAndTypeResult.getSuccess() && dateAndTypeResult.getData() instanceof TaxableListDto) {
                        TaxableListDto taxableListDto = (TaxableListDto) dateAndTypeResult.getData();
                        taxableListDto.setTaxcatetory(taxableListEnum.getBaseTaxId());
                        taxableListDto.setSbbcategory(taxableListEnum.getSbbCategory());
                        taxableListDto.setDgcategory(taxableListEnum.getDgCategory());
                        // Month is the first day of the declaration date's month and is the same
                        // for every row.
                        taxableListDto.setMonth(month);
                        // These defaults are placeholders: fillSbbInfo always overwrites pay and
                        // declare status, and fillDgInfo overwrites draft status except for
                        // organizations found by getFzjg.
                        taxableListDto.setPaystatus(TaxableListDto.PAYSTATUS_WJK);
                        taxableListDto.setDeclarestatus(TaxableListDto.DECLARESTATUS_WBZ);
                        taxableListDto.setTaxationsys(RuleFetchConstant.DEFALUT_TAXSYSTEM);
                        taxableListDto.setTaxareagroup(RuleFetchConstant.DEFALUT_TAXAREAGROUP);
                        taxableListDto.setDraftstatus(TaxableListDto.DRAFTSTATUS_WXBZ);
                        taxableListDtos.add(taxableListDto);
                    }
                }
            }
        }
        // The TreeSet compares rows by the string org + period start + period end + template type,
        // and add ignores a row equal to one already held. For example, two categories that both
        // produce org 100 with the same period and template type leave only the first row. The
        // result is ordered by that string, not by insertion.
        return taxableListDtos.stream()
                .collect(Collectors.collectingAndThen(
                        //TaxableListDto 在 org+skssqq+skssqz+templatetype 组合情况下唯一
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(dto -> (dto.getOrg() + DateUtils.format(dto.getSkssqq()) + DateUtils.format(dto.getSkssqz()) + dto.getTemplatetype())))), ArrayList::new));
    }


    /**
     * Sets draft status, draft number and tax authority on each row from draft headers in the
     * previous year or quarter. Rows of organizations returned by getFzjg keep their existing
     * draft status and get only the tax authority.
     */
    public void fillDgInfo(ArrayList<TaxableListDto> taxableListDtos, Date declareDate) {
        //查看所购权限
        LicenseCheckResult licenseCheckResult = LicenseCheckServiceHelper.checkTxftPerformGroup("tcdrs");
        if (!licenseCheckResult.getHasLicense()) {
            // Without the license every row is marked DRAFTSTATUS_WXBZ, and no tax authority is
            // set.
            taxableListDtos.forEach(dto -> dto.setDraftstatus(TaxableListDto.DRAFTSTATUS_WXBZ));
            return;
        }
        Set<Long> orgs = taxableListDtos.stream().map(TaxableListDto::getOrg).collect(Collectors.toSet());

        // 上一年度
        Date lastYearFirstDate = DateUtils.getFirstDateOfYear(DateUtils.addYear(declareDate, -1));
        Date lastYearLastDate = DateUtils.getLastDateOfYear1(lastYearFirstDate);
        // 上一季度
        Date lastSeasonFirstDate = DateUtils.getFirstDateOfSeason(DateUtils.addMonth(declareDate, -3));
        Date lastSeasonLastDate = DateUtils.getLastDateOfMonth(DateUtils.addMonth(declareDate, -1));

        Map<Long, Long> taxMainMap = getMainOfficeMap(orgs);
        QFilter orgFilter = new QFilter("org", QCP.in, orgs);
        QFilter draftpurposeFilter = new QFilter("draftpurpose", QCP.equals, "nssb");
        QFilter typeFilter = new QFilter("drafttype", QCP.in, Arrays.asList("qysdsjb", "qysdsnb"));
        // Annual drafts (qysdsnb) must lie inside the year window and quarterly drafts (qysdsjb)
        // inside the quarter window. The two are ORed, then ANDed with the organization, purpose
        // "nssb" and type filters.
        QFilter yearFilter = new QFilter("startdate", QCP.large_equals, lastYearFirstDate).and("enddate", QCP.less_equals, lastYearLastDate).and("drafttype", QCP.equals, "qysdsnb");
        QFilter seasonFilter = new QFilter("startdate", QCP.large_equals, lastSeasonFirstDate).and("enddate", QCP.less_equals, lastSeasonLastDate).and("drafttype", QCP.equals, "qysdsjb");
        QFilter dateFilter = yearFilter.or(seasonFilter);
        DynamicObjectCollection dgList = QueryServiceHelper.query("tctb_draft_main", "billstatus,billno,startdate,enddate,org,id", new QFilter[]{orgFilter, dateFilter, draftpurposeFilter, typeFilter});
        // The key is org + start + end with no draft type, and when headers collide the first one
        // returned wins.
        Map<String, DynamicObject> dgMap = dgList.stream().collect(Collectors.toMap(
                obj -> getUniqKey(obj, false),
                obj -> obj,
                (left, right) -> left));

        DynamicObjectCollection fzjgList = getFzjg(orgs, declareDate);

        List<String> orgids = fzjgList.stream().map(e -> e.getString("orgid")).collect(Collectors.toList());

        for (TaxableListDto result : taxableListDtos) {
            // This must build the same string as getUniqKey(obj, false), otherwise no draft
            // matches and every row falls back to DRAFTSTATUS_WBZ.
            String key = result.getOrg().toString() + DateUtils.format(result.getSkssqq()) + DateUtils.format(result.getSkssqz());
            DynamicObject dynamicObject = dgMap.get(key);
            if (!orgids.contains(result.getOrg().toString())) {
                if (dynamicObject != null) {
                    // An empty bill status on a found draft is reported as DRAFTSTATUS_WBZ rather
                    // than blank.
                    result.setDraftstatus(StringUtil.isEmpty(dynamicObject.getString("billstatus")) ? TaxableListDto.DRAFTSTATUS_WBZ : dynamicObject.getString("billstatus"));
                    result.setDraftNo(dynamicObject.getString("billno"));
                } else {
                    result.setDraftstatus(TaxableListDto.DRAFTSTATUS_WBZ);
                }
            }
            // Organizations with no main-data entry get tax authority 0.
            Long taxoffice = taxMainMap.getOrDefault(result.getOrg(), 0L);
            result.setTaxauthority(taxoffice);
        }

    }

    /**
     * Sets the return number and pay and declare status from return headers in the same year and
     * quarter windows used for drafts. Unlike the draft key, this key includes the template type,
     * and rows with no matching return are reset to unpaid and not-declared defaults. There is no
     * license check.
     */
    public void fillSbbInfo(ArrayList<TaxableListDto> taxableListDtos, Date declareDate) {
        Set<Long> orgs = taxableListDtos.stream().map(dto -> dto.getOrg()).collect(Collectors.toSet());
        // 上一年度
        Date lastYearFirstDate = DateUtils.getFirstDateOfYear(DateUtils.addYear(declareDate, -1));
        Date lastYearLastDate = DateUtils.getLastDateOfYear1(lastYearFirstDate);
        // 上一季度
        Date lastSeasonFirstDate = DateUtils.getFirstDateOfSeason(DateUtils.addMonth(declareDate, -3));
        Date lastDateOfMonth = DateUtils.getLastDateOfMonth(DateUtils.addMonth(declareDate, -1));

        Map<Long, Long> taxMainMap = getMainOfficeMap(orgs);
        QFilter orgFilter = new QFilter("org", QCP.in, orgs);
        // Limits returns to the template types listed under "qysds" in TemplateTypeConstant.
        QFilter typeFilter = new QFilter("type", QCP.in, TemplateTypeConstant.getTypeMap().get("qysds"));
        QFilter yearFilter = new QFilter("skssqq", QCP.large_equals, lastYearFirstDate).and("skssqz", QCP.less_equals, lastYearLastDate);
        QFilter seasonFilter = new QFilter("skssqq", QCP.large_equals, lastSeasonFirstDate).and("skssqz", QCP.less_equals, lastDateOfMonth);
        QFilter dateFilter = yearFilter.or(seasonFilter);
        DynamicObjectCollection sbbList = QueryServiceHelper.query("tcvat_nsrxx"
                , "paystatus,declarestatus,billno,skssqq,skssqz,org,type,id"
                , new QFilter[]{dateFilter, orgFilter, typeFilter});
        // Duplicate keys keep the first return row the query yields.
        Map<String, DynamicObject> sbbMap = sbbList.stream().collect(Collectors.toMap(
                obj -> getUniqKey(obj, true),
                obj -> obj,
                (left, right) -> left));
        for (TaxableListDto result : taxableListDtos) {
            // Must match getUniqKey(obj, true) exactly, including the template type, for a return
            // to be found.
            String key = result.getOrg().toString() + DateUtils.format(result.getSkssqq()) + DateUtils.format(result.getSkssqz()) + result.getTemplatetype();
            DynamicObject dynamicObject = sbbMap.get(key);
            if (dynamicObject != null) {
                result.setSbbno(dynamicObject.getString("billno"));
                result.setPaystatus(dynamicObject.getString("paystatus"));
                result.setDeclarestatus(dynamicObject.getString("declarestatus"));
            } else {
                result.setPaystatus(TaxableListDto.PAYSTATUS_WJK);
                result.setDeclarestatus(TaxableListDto.DECLARESTATUS_WBZ);
            }
            Long taxoffice = taxMainMap.getOrDefault(result.getOrg(), 0L);
            result.setTaxauthority(taxoffice);
        }
    }

    /**
     * Maps each taxorg id to its taxoffice id, keeping the first entry when an organization
     * appears twice. A failed or empty lookup gives an empty map, so callers fall back to 0.
     */
    private Map<Long, Long> getMainOfficeMap(Collection<Long> orgs) {
        TaxResult<List<DynamicObject>> result = TaxcMainDataServiceHelper.queryTaxcMainByOrgIds(new ArrayList<>(orgs));
        if (result.isSuccess() && EmptyCheckUtils.isNotEmpty(result.getData())) {
            return result.getData().stream().collect(Collectors.toMap(d -> d.getLong("taxorg.id"),
                    d -> d.getLong("taxoffice.id"), (left, right) -> left));
        }
        return new HashMap<>();
    }

    /**
     * Builds the match key from a queried record: returns use skssqq, skssqz and type, while
     * drafts use startdate and enddate with no type. Dates pass through the same DateUtils.format
     * used on the row side, so both keys share one format.
     */
    private String getUniqKey(DynamicObject obj, boolean isDeclare) {
        if (isDeclare) {
            return obj.getString("org") + DateUtils.format(obj.getDate("skssqq")) + DateUtils.format(obj.getDate("skssqz")) + obj.getString("type");
        }
        return obj.getString("org") + DateUtils.format(obj.getDate("startdate")) + DateUtils.format(obj.getDate("enddate"));
    }

    /**
     * Finds which of the given organizations appear in the latest organization-group rows for
     * qysds with kdqjyqylx 311 or 312, status "2", bill status "C", and OrgUtils' date filter for
     * the declaration date. Only the returned orgid column is used by fillDgInfo.
     */
    private DynamicObjectCollection getFzjg(Set<Long> orgids, Date endDate) {
        return QueryServiceHelper.query("tctb_org_group_latest",
                "orgrow.orgid orgid, orgrow.kdqjyqylx kdqjyqylx",
                new QFilter[]{
                        new QFilter("orgrow.orgid", QCP.in, orgids),
                        new QFilter("orgrow.kdqjyqylx", QCP.in, Arrays.asList("311", "312")),
                        new QFilter("taxtype", QCP.equals, "qysds"),
                        new QFilter("status", QCP.equals, "2"),
                        new QFilter("billstatus", QCP.equals, "C"),
                        OrgUtils.getQFilter(endDate)
                });
    }

}
