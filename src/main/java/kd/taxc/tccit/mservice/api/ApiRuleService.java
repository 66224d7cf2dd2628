/*
 * Declares a single rule-saving call that takes a record and a rule type and returns a TaxResult
 * wrapping a record.
 */
package kd.taxc.tccit.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.dto.TaxResult;

public interface ApiRuleService {
    public TaxResult<DynamicObject> saveRule(DynamicObject obj, String ruleType);
}
