package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/getBroadcastByToken.
 */
public class GetBroadcastByTokenRestResponse extends RestResponseBase {

}
