package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listBroadcasts.
 */
public class ListBroadcastsRestResponse extends RestResponseBase {

}
