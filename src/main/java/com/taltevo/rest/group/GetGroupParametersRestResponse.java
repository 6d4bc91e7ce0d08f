package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/getGroupParameters.
 */
public class GetGroupParametersRestResponse extends RestResponseBase {

}
