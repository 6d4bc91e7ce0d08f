/*
 * Pairs a raw byte log type with a list of per-environment upload settings; the list is stored and
 * returned by reference and may be null.
 */
package com.taltevo.rest.statistics.event;

import java.util.List;

/**
 * A stat log upload strategy as the server describes it.
 */
public class StatLogUploadStrategyDTO {
    private List<StatLogUploadStrategyEnvironmentDTO> environments;
    private Byte logType;

    public List<StatLogUploadStrategyEnvironmentDTO> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<StatLogUploadStrategyEnvironmentDTO> environments) {
        this.environments = environments;
    }

    public Byte getLogType() {
        return logType;
    }

    public void setLogType(Byte logType) {
        this.logType = logType;
    }
}
