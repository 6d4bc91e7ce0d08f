package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getEvaluateInfo answer.
 */
public class GetEvaluateInfoRestResponse extends RestResponseBase {
}
