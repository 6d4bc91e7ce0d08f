package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/getPunchDayStatus: the day asked for, in epoch milliseconds.
 */
public class GetPunchDayStatusCommand {
    private Long queryTime;

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }
}
