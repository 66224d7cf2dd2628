/*
 * Exposes rule saving as a service: saveRule passes the rule object and the issystem flag to
 * RuleService.saveRule and wraps its return value in a TaxResult.
 */
package kd.taxc.tccit.mservice.rule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.tccit.business.rule.RuleService;
import kd.taxc.tccit.mservice.api.ApiRuleService;

public class ApiRuleServiceImpl implements ApiRuleService {
    @Override
    public TaxResult<DynamicObject> saveRule(DynamicObject ruleObject, String issystem){
        return new TaxResult<DynamicObject>(RuleService.saveRule(ruleObject,issystem));
    }
}
