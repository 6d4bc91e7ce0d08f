package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/search.
 */
public class SearchRestResponse extends RestResponseBase {

}
