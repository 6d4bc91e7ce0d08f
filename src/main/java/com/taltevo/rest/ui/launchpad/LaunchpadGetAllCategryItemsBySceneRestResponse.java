/*
 * Extends RestResponseBase with a typed payload, a list of CategryItemDTO kept in response. The
 * setter stores the given list reference and the getter returns that same reference.
 */
package com.taltevo.rest.ui.launchpad;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;

import java.util.List;

/**
 * REST envelope of the launchpadGetAllCategryItemsByScene answer.
 */
public class LaunchpadGetAllCategryItemsBySceneRestResponse extends RestResponseBase {
    private List<CategryItemDTO> response;

    public List<CategryItemDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CategryItemDTO> response) {
        this.response = response;
    }
}
