package com.taltevo.rest.flow;

import java.util.List;

/**
 * One node of a flow case's log, shown by the case's log view: its name and what happened there.
 */
public class FlowNodeLogDTO {
    private String nodeName;
    private List<FlowEventLogDTO> logs;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public List<FlowEventLogDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<FlowEventLogDTO> logs) {
        this.logs = logs;
    }
}
