/*
 * Extends RestResponseBase with one SearchContentsBySceneResponse, which holds a page of hits and
 * the anchor for the next page.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/user/searchContentsByScene.
 */
public class UserSearchContentsBySceneRestResponse extends RestResponseBase {
    private SearchContentsBySceneResponse response;

    public SearchContentsBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(SearchContentsBySceneResponse response) {
        this.response = response;
    }
}
