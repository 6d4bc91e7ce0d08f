package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/getCustomRequestTemplate.
 */
public class GetCustomRequestTemplateRestResponse extends RestResponseBase {

}
