package com.taltevo.pay.base;

/**
 * Base of the pay service commands: the pay account the call acts for.
 */
public class AccountBaseCommand {
    private Long accountId;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
