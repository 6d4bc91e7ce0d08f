/*
 * RestResponseBase subclass whose response holds a ServiceAllianceDisplayModeDTO; its displayMode
 * byte must be null-checked before ServiceAllianceCategoryDisplayMode.fromCode, which takes a
 * primitive byte.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getServiceAllianceDisplayMode answer.
 */
public class GetServiceAllianceDisplayModeRestResponse extends RestResponseBase {
    private ServiceAllianceDisplayModeDTO response;

    public ServiceAllianceDisplayModeDTO getResponse() {
        return response;
    }

    public void setResponse(ServiceAllianceDisplayModeDTO response) {
        this.response = response;
    }
}
