/*
 * Request naming the split rule to enable by ID, alongside AccountBaseCommand's data. Because of
 * @NotNull, validation flags a missing ruleId.
 */
package com.taltevo.pay.split;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * 启用分账规则的请求参数
 */
public class EnableSplitRuleCommand extends AccountBaseCommand {

    /** 要启用的分账规则ID */
    @NotNull
    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

}
