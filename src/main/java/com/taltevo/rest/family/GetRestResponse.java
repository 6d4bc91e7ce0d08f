package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /family/get.
 */
public class GetRestResponse extends RestResponseBase {

}
