package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/active.
 */
public class QueryMessagesRestResponse extends RestResponseBase {
}
