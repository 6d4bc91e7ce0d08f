/*
 * Holds one environment's upload setting: an access string, an interval in seconds and a raw
 * strategy byte.
 */
package com.taltevo.rest.statistics.event;

/**
 * A stat log upload strategy environment as the server describes it.
 */
public class StatLogUploadStrategyEnvironmentDTO {
    private String access;
    private Integer intervalSeconds;
    /**
     * StatLogUploadStrategy.fromCode reads 1 as IMMEDIATELY, 2 as INTERVAL and anything else as
     * null.
     */
    private Byte strategy;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public Integer getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(Integer intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public Byte getStrategy() {
        return strategy;
    }

    public void setStrategy(Byte strategy) {
        this.strategy = strategy;
    }
}
