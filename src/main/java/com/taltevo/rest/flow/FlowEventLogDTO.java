/*
 * Bean pairing the text of one logged flow event with the time it was created.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

/**
 * One entry of a flow node's log.
 */
public class FlowEventLogDTO {
    private String logContent;
    /**
     * A java.sql.Timestamp, so the time can carry nanoseconds beyond what a plain Date holds.
     */
    private Timestamp createTime;

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
