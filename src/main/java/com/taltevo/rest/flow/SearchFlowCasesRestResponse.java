package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the searchFlowCases answer.
 */
public class SearchFlowCasesRestResponse extends RestResponseBase {
}
