package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /pm/getRequestInfo.
 */
public class GetRequestInfoRestResponse extends RestResponseBase {

}
