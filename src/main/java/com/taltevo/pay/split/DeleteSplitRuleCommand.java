/*
 * Request holding the ID of the split rule to delete, plus what AccountBaseCommand carries. A
 * validator run on it reports a null ruleId.
 */
package com.taltevo.pay.split;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * 删除分账规则的请求参数
 */
public class DeleteSplitRuleCommand extends AccountBaseCommand {

    /** 要删除的分账规则ID */
    @NotNull
    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

}
