/*
 * Wraps a ListOfficialActivitiesBySceneReponse, one page of activities with its next anchor, as
 * the payload beside the RestResponseBase fields.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the activityListOfficialActivitiesByScene answer.
 */
public class ActivityListOfficialActivitiesBySceneRestResponse extends RestResponseBase {
    private ListOfficialActivitiesBySceneReponse response;

    public ListOfficialActivitiesBySceneReponse getResponse() {
        return response;
    }

    public void setResponse(ListOfficialActivitiesBySceneReponse response) {
        this.response = response;
    }
}
