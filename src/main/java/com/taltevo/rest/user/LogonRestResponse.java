/*
 * Wraps a LogonCommandResponse in the RestResponseBase envelope; LogonByTokenRestResponse carries
 * the same payload type for token logons.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/logon.
 */
public class LogonRestResponse extends RestResponseBase {
    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
