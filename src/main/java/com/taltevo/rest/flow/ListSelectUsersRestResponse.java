package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listSelectUsers answer.
 */
public class ListSelectUsersRestResponse extends RestResponseBase {
}
