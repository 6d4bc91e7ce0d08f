package com.taltevo.rest.pay.controller;

import com.google.gson.JsonArray;
import com.taltevo.rest.RestResponseBase;

/**
 * The pay server's pay styles: a JSON array of {styleName, styleLogo, paymentType}.
 */
public class ListPayStylesRestResponse extends RestResponseBase {
    private JsonArray response;

    public JsonArray getResponse() {
        return response;
    }

    public void setResponse(JsonArray response) {
        this.response = response;
    }
}
