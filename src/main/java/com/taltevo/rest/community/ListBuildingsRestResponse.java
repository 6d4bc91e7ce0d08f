/*
 * Extends the RestResponseBase envelope with a response field that carries a
 * ListBuildingCommandResponse and is null until set.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /pmtask/liskPmtaskBuildings.
 */
public class ListBuildingsRestResponse extends RestResponseBase {
    private ListBuildingCommandResponse response;

    public ListBuildingCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListBuildingCommandResponse response) {
        this.response = response;
    }
}
