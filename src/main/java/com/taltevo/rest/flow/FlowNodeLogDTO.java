package com.taltevo.rest.flow;

/**
 * One node of a flow case's log, shown by the case's log view.
 */
public class FlowNodeLogDTO {
}
