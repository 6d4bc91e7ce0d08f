/*
 * Wraps the pay order result, a PayOrderCommandResponse, in the response field of the shared
 * RestResponseBase envelope; it stays null until set.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * The answer of the pay order call.
 */
public class PayOrderRestResponse extends RestResponseBase {
    private PayOrderCommandResponse response;

    public PayOrderCommandResponse getResponse() {
        return response;
    }

    public void setResponse(PayOrderCommandResponse response) {
        this.response = response;
    }
}
