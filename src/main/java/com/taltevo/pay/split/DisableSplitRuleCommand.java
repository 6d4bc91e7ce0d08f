/*
 * Request naming the split rule to disable by ID, alongside AccountBaseCommand's data. Because of
 * @NotNull, validation flags a missing ruleId.
 */
package com.taltevo.pay.split;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * 禁用分账规则的请求参数
 */
public class DisableSplitRuleCommand extends AccountBaseCommand {

    /** 要禁用的分账规则ID */
    @NotNull
    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

}
