package com.taltevo.rest.flow;

/**
 * Parameters of the flowPostEvaluate call.
 */
public class FlowPostEvaluateCommand {
}
