package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/getRemainBroadcastCount.
 */
public class GetRemainBroadcastCountRestResponse extends RestResponseBase {

}
