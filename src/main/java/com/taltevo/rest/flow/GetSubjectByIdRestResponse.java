package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getSubjectById answer.
 */
public class GetSubjectByIdRestResponse extends RestResponseBase {
}
