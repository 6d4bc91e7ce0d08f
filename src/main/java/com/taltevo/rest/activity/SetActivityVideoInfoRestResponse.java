package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the setActivityVideoInfo answer.
 */
public class SetActivityVideoInfoRestResponse extends RestResponseBase {
}
