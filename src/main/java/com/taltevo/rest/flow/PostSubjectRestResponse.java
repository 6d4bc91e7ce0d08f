package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the postSubject answer.
 */
public class PostSubjectRestResponse extends RestResponseBase {
}
