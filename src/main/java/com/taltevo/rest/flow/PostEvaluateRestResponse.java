package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the postEvaluate answer.
 */
public class PostEvaluateRestResponse extends RestResponseBase {
}
