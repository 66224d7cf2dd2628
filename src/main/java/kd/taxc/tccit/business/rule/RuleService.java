/*
 * Stores a rule keyed by its number, replacing any row with that number in one transaction.
 */
package kd.taxc.tccit.business.rule;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.tccit.common.util.TccitDbUtils;

/**
 * 企业所得税规则
 */
public class RuleService {
    private static final String DELETE_RULE = "DELETE FROM tccit_rule WHERE number = ?";
    private static final String INSERT_RULE = "INSERT INTO tccit_rule(number, name, issystem) VALUES (?, ?, ?)";

    /**
     * 保存规则，同编码的规则被替换
     */
    public static DynamicObject saveRule(DynamicObject rule, String issystem) {
        // Changes the caller's object before writing, and returns that same object.
        rule.set("issystem", issystem);
        // Only number, name and issystem are written; other fields on the rule are not stored by
        // this call.
        TccitDbUtils.replace(DELETE_RULE, Collections.singletonList(new Object[]{rule.getString("number")}),
                INSERT_RULE, Collections.singletonList(new Object[]{rule.getString("number"), rule.getString("name"), issystem}));
        return rule;
    }
}
