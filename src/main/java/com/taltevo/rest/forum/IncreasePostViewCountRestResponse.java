package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the increasePostViewCount answer.
 */
public class IncreasePostViewCountRestResponse extends RestResponseBase {
}
