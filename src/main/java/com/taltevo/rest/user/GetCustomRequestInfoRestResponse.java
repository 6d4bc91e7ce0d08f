package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/getCustomRequestInfo.
 */
public class GetCustomRequestInfoRestResponse extends RestResponseBase {

}
