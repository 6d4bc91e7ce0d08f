package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the searchOneselfRequestInfo answer.
 */
public class SearchOneselfRequestInfoRestResponse extends RestResponseBase {
}
