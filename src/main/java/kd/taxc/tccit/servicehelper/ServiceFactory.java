/*
 * Resolves service names to implementation classes. A static map, filled once when the class
 * loads, links each lookup name to a fully qualified class name. getService turns a name into the
 * singleton that TypesContainer holds for that class. Unknown names raise a RuntimeException
 * naming the service, cluster and application. Several keys differ from their class's simple name,
 * so callers must pass the keys rather than the class names.
 */
package kd.taxc.tccit.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ServiceFactory {
	private static Log logger = LogFactory.getLog(ServiceFactory.class);

	/**
	 * The values are plain strings, so nothing here checks that the classes exist. A wrong value
	 * shows up only when getService resolves that key.
	 */
	private static Map<String, String> serviceMap = new ConcurrentHashMap<>();
	static {

		serviceMap.put("TaxinfoIncInfoUpgradeService", "kd.taxc.tccit.business.upgrade.TaxinfoIncInfoUpgradeService");
		// This key differs from its class name, as do others: DraftSeasonUpgradeService resolves
		// to DraftSeasonUpDataUpgradeService, and AccrualService resolves to
		// AccrualEngineServiceImpl.
		serviceMap.put("DraftSeasonUpgradeService", "kd.taxc.tccit.business.upgrade.DraftSeasonUpDataUpgradeService");
		serviceMap.put("YearReportRuleUpgradeService",
				"kd.taxc.tccit.business.upgrade.YearReportRuleUpgradeService");
		serviceMap.put("SalaryAccountUpgradeService",
				"kd.taxc.tccit.business.upgrade.SalaryAccountUpgradeService");
		serviceMap.put("InterteDeductUpgradeService",
				"kd.taxc.tccit.business.upgrade.InterteDeductUpgradeService");

		serviceMap.put("SalaryIntedeductUpgradeService",
				"kd.taxc.tccit.business.upgrade.SalaryIntedeductUpgradeService");
		serviceMap.put("TccitDraftEditUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitDraftEditUpgradeService");
		serviceMap.put("TccitShareRateUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitShareRateUpgradeService");
		serviceMap.put("BranchShareBillPeriodUpgradeService",
				"kd.taxc.tccit.business.upgrade.BranchShareBillPeriodUpgradeService");
		serviceMap.put("TaxableListQueryService",
				"kd.taxc.tccit.mservice.declare.TaxableListQueryServiceImpl");
		serviceMap.put("MbksTaxbookSyncService",
				"kd.taxc.tccit.mservice.sync.MbksTaxbookSyncServiceImpl");
		serviceMap.put("AccrualService",
				"kd.taxc.tccit.mservice.engine.AccrualEngineServiceImpl");
		serviceMap.put("DraftService",
				"kd.taxc.tccit.mservice.engine.DraftEngineServiceImpl");
		serviceMap.put("DeclareService",
				"kd.taxc.tccit.mservice.engine.DeclareEngineServiceImpl");
		serviceMap.put("JtynseUpgradeService",
				"kd.taxc.tccit.business.upgrade.JtynseUpgradeService");
		serviceMap.put("YjAdmindivisionUpgradeService",
				"kd.taxc.tccit.business.upgrade.YjAdmindivisionUpgradeService");
		serviceMap.put("TaxBookAttachmentFileUpDataUpgradeService",
				"kd.taxc.tccit.business.upgrade.TaxBookAttachmentFileUpDataUpgradeService");
		serviceMap.put("BranchShareBillUpgradePlugin",
				"kd.taxc.tccit.formplugin.upgrade.BranchShareBillUpgradePlugin");
		serviceMap.put("RecoupDeficitStandBookService",
				"kd.taxc.tccit.mservice.standbook.RecoupDeficitStandBookServiceImpl");

		serviceMap.put("TccitDraftEditUpgradePlugin",
				"kd.taxc.tccit.formplugin.upgrade.TccitDraftEditUpgradePlugin");

		// This key carries a Tccit prefix that the class AssertAcceDepreUpgradeService lacks.
		serviceMap.put("TccitAssertAcceDepreUpgradeService",
				"kd.taxc.tccit.mservice.upgrade.AssertAcceDepreUpgradeService");
		serviceMap.put("JtBqyjtsdseDraftSeasonUpDataUpgradeService",
				"kd.taxc.tccit.business.upgrade.JtBqyjtsdseDraftSeasonUpDataUpgradeService");
		serviceMap.put("TccitRuleConfigSynUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitRuleConfigSynUpgradeService");
		serviceMap.put("TccitRulePermItemUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitRulePermItemUpgradeService");
		serviceMap.put("TccitSharePlanSynUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitSharePlanSynUpgradeService");
		serviceMap.put("ApiRuleService","kd.taxc.tccit.mservice.rule.ApiRuleServiceImpl");
		serviceMap.put("ZeroYjAdmindivisionUpgradeService",
				"kd.taxc.tccit.business.upgrade.ZeroYjAdmindivisionUpgradeService");
		serviceMap.put("AppParamsUpgradeService",
				"kd.taxc.tccit.business.upgrade.AppParamsUpgradeService");
		serviceMap.put("TccitPermItemUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitPermItemUpgradeService");
		serviceMap.put("TccitBranchSharePermItemUpgradeService",
				"kd.taxc.tccit.business.upgrade.TccitBranchSharePermItemUpgradeService");
		serviceMap.put("TccitBranchSharePermItemUpgradeService2",
				"kd.taxc.tccit.business.upgrade.TccitBranchSharePermItemUpgradeService2");


	}


	public static Object getService(String serviceName) {

		String className = serviceMap.get(serviceName);
		// A missing key is never treated as a class name; the lookup fails outright.
		if (className == null) {
			String appName = Instance.getAppName();
			String clusterName = Instance.getClusterName();

			// The message template is loaded under resource key ServiceFactory_0 from
			// taxc-tccit-mservice. It is then filled with the service name, cluster and app in
			// that order, matching %1$s, %2$s and %3$s.
			throw new RuntimeException(String.format(
					ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到", "ServiceFactory_0", "taxc-tccit-mservice",
							new Object[0]),
					serviceName, clusterName, appName));
		}
		// The same name yields the one instance registered for its class name, created on first
		// request.
		return TypesContainer.getOrRegisterSingletonInstance(className);
	}

}
