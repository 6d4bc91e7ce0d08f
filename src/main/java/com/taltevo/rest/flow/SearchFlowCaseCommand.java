package com.taltevo.rest.flow;

/**
 * Parameters of the searchFlowCase call.
 */
public class SearchFlowCaseCommand {
}
