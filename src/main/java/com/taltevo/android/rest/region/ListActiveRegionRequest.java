/*
 * Requests the list of active regions from the server and keeps the decoded list. The constructor
 * sets the endpoint and response type, and the background callback copies the response payload
 * into regionDTOs for getRegionDTOs.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListActiveRegionRestResponse;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

public class ListActiveRegionRequest extends RestRequestBase {
    private List<RegionDTO> regionDTOs;

    public ListActiveRegionRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/listActiveRegion");
        setResponseClazz(ListActiveRegionRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // Runs after the base class handling; until then, or if the payload is null, getRegionDTOs
        // returns null.
        regionDTOs = ((ListActiveRegionRestResponse)getRestResponse()).getResponse();
    }

    public List<RegionDTO> getRegionDTOs() {
        return regionDTOs;
    }
}
