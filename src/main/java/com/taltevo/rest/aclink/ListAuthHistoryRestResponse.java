/*
 * Carries one page of door authorisations. To fetch the next page, pass its nextPageAnchor as
 * ListDoorAuthCommand.pageAnchor, and stop once that anchor is null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/listAuthHistory.
 */
public class ListAuthHistoryRestResponse extends RestResponseBase {
    private ListDoorAuthResponse response;

    public ListDoorAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAuthResponse response) {
        this.response = response;
    }
}
