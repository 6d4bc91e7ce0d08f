/*
 * Wraps the list of BroadcastDTO answered by /group/listBroadcasts in the RestResponseBase
 * envelope; the setter stores the list reference as given, without copying.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /group/listBroadcasts.
 */
public class ListBroadcastsRestResponse extends RestResponseBase {
    private List<BroadcastDTO> response;

    public List<BroadcastDTO> getResponse() {
        return response;
    }

    public void setResponse(List<BroadcastDTO> response) {
        this.response = response;
    }
}
