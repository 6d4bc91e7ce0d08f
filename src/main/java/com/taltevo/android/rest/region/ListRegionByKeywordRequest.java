/*
 * Searches regions by keyword through the region API and stores the result unsorted. The
 * constructor sets the endpoint, response type and method code; onBackgroundResult copies the
 * response list so that getRegionDTOs can return it.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionByKeywordRestResponse;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

public class ListRegionByKeywordRequest extends RestRequestBase {
    private List<RegionDTO> regionDTOs;

    public ListRegionByKeywordRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/listRegionByKeyword");
        setResponseClazz(ListRegionByKeywordRestResponse.class);
        setMethod(0);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The list stays in server order, and it is null if the payload was null or the result has
        // not arrived yet.
        regionDTOs = ((ListRegionByKeywordRestResponse)getRestResponse()).getResponse();
    }

    public List<RegionDTO> getRegionDTOs() {
        return regionDTOs;
    }

}
