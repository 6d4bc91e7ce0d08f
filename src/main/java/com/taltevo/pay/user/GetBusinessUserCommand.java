/*
 * Request carrying a platform ID and a business user ID for the business user lookup, plus
 * AccountBaseCommand's data. Unlike the split commands, neither field has @NotNull, so nothing
 * here stops either one from being null.
 */
package com.taltevo.pay.user;

import com.taltevo.pay.base.AccountBaseCommand;

/**
 * 获取商户用户信息请求参数
 * @see com.taltevo.pay.rest.ApiConstants#MEMBER_GETBUSINESSUSER_URL
 */
public class GetBusinessUserCommand extends AccountBaseCommand {

    /** 原平台ID */
    private Integer bizSystemId;

    /** 商户用户ID */
    private String bizUserId;

    public GetBusinessUserCommand() {
    }

    public Integer getBizSystemId() {
        return bizSystemId;
    }

    public void setBizSystemId(Integer bizSystemId) {
        this.bizSystemId = bizSystemId;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

}
