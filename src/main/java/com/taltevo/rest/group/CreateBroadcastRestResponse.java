package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/createBroadcast.
 */
public class CreateBroadcastRestResponse extends RestResponseBase {

}
