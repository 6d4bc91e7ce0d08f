/*
 * Fetches the child regions of a region and hands them back sorted by pinyin name. The constructor
 * sets the endpoint, response type and method code. Once the response arrives, onBackgroundResult
 * pulls the list out and sorts it in place with mComparator, and getRegionDTOs then returns the
 * sorted list.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListChildrenRestResponse;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListChildRequest extends RestRequestBase {
    /**
     * Orders null entries first, then entries whose pinyin name Utils.isNullString flags, then the
     * rest by String.compareTo; for example null, "beijing", a blank name and "anhui" sort as
     * null, blank, "anhui", "beijing".
     */
    private Comparator<RegionDTO> mComparator = new Comparator<RegionDTO>() {
        @Override
        public int compare(RegionDTO lhs, RegionDTO rhs) {
            if (lhs == null){
                return rhs == null ? 0 : -1;
            } else if(rhs == null) {
                return 1;
            } else {
                if(Utils.isNullString(lhs.getPinyinName())) {
                    return Utils.isNullString(rhs.getPinyinName()) ? 0 : -1;
                }
                if(Utils.isNullString(rhs.getPinyinName())) {
                    return 1;
                }

                // Plain String.compareTo is case-sensitive, so uppercase initials sort before
                // lowercase ones.
                return lhs.getPinyinName().compareTo(rhs.getPinyinName());
            }
        }
    };

    private List<RegionDTO> regionDTOs;
    public ListChildRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/listChildren");
        setResponseClazz(ListChildrenRestResponse.class);
        setMethod(0);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        regionDTOs = ((ListChildrenRestResponse)getRestResponse()).getResponse();
        // A null payload is left as null so that Collections.sort is never handed a null list.
        if (regionDTOs != null) {
            Collections.sort(regionDTOs, mComparator);
        }
    }

    public List<RegionDTO> getRegionDTOs() {
        return regionDTOs;
    }

}
