/*
 * Defines a nested enum naming four possible results of matching a rule.
 */
package com.alterel.boost.boostengine.process.clond.ext;

public class ProcCloudRuleDefine {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    public enum ENUM_MATCH {
        em_rule_invalid,                //规则无效
        em_rule_unsupported,            //规则不支持
        em_rule_match,                  //规则命中
        em_rule_no_match,               //规则未命中
    }
}
