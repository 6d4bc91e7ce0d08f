package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/listPunchMonthStatus: the month asked for, in epoch milliseconds.
 */
public class ListPunchMonthStatusCommand {
    private Long queryTime;

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }
}
