package com.taltevo.rest.flow;

/**
 * Parameters of the flowPostSubject call.
 */
public class FlowPostSubjectCommand {
}
