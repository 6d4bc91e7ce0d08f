/*
 * Wraps a ListPunchMonthStatusResponse, whose list holds one MonthDayStatusDTO per day, as the
 * payload beside the RestResponseBase fields.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/punch/listPunchMonthStatus.
 */
public class PunchListPunchMonthStatusRestResponse extends RestResponseBase {
    private ListPunchMonthStatusResponse response;

    public ListPunchMonthStatusResponse getResponse() {
        return response;
    }

    public void setResponse(ListPunchMonthStatusResponse response) {
        this.response = response;
    }
}
