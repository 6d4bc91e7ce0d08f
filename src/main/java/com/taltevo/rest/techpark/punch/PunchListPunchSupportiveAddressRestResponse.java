/*
 * Wraps a ListPunchSupportiveAddressCommandResponse, holding the geo points and Wi-Fi networks, as
 * the payload beside RestResponseBase's fields; it is null until set.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/punch/listPunchSupportiveAddress.
 */
public class PunchListPunchSupportiveAddressRestResponse extends RestResponseBase {
    private ListPunchSupportiveAddressCommandResponse response;

    public ListPunchSupportiveAddressCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListPunchSupportiveAddressCommandResponse response) {
        this.response = response;
    }
}
