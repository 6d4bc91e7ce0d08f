package com.taltevo.rest.flow;

/**
 * The result of evaluating a flow case.
 */
public class FlowEvaluateResultDTO {
}
