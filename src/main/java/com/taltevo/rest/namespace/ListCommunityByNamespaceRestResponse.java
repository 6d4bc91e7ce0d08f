/*
 * Adds a typed payload to RestResponseBase for the list community by namespace call.
 */
package com.taltevo.rest.namespace;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class ListCommunityByNamespaceRestResponse extends RestResponseBase {
    /**
     * Null until set; a reader should check it before reading its communities.
     */
    private ListCommunityByNamespaceCommandResponse response;

    public ListCommunityByNamespaceCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListCommunityByNamespaceCommandResponse response) {
        this.response = response;
    }
}
