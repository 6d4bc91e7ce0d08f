/*
 * Extends RestResponseBase with a typed payload: the list of SearchTypeDTO in response, stored and
 * returned as the same reference.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /ui/user/listSearchTypesByScene.
 */
public class UserListSearchTypesBySceneRestResponse extends RestResponseBase {
    private List<SearchTypeDTO> response;

    public List<SearchTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<SearchTypeDTO> response) {
        this.response = response;
    }
}
