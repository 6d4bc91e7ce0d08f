/*
 * Request naming the split rule whose items are listed, plus AccountBaseCommand's data. A
 * validator reports a null ruleId through @NotNull.
 */
package com.taltevo.pay.split;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * 列出分账规则项的请求参数
 */
public class ListSplitRuleItemsCommand extends AccountBaseCommand {

    /** 要查询的分账规则ID */
    @NotNull
    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

}
