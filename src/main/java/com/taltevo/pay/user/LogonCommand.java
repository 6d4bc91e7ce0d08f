/*
 * Logon request pairing an identifier or user token with a password. Both are marked @NotNull, so
 * a validator flags either one if it is missing. Any other fields come from AccountBaseCommand.
 */
package com.taltevo.pay.user;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

public class LogonCommand extends AccountBaseCommand {

    /** username(E-mail or Mobile) or userToken */
    @NotNull
    private String identifierToken;

    @NotNull
    private String password;

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
