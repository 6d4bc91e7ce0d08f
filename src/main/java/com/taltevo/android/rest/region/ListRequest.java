/*
 * Loads a region list from the server and sorts it by pinyin name before callers read it. The
 * constructor sets the endpoint, response type and method code. onBackgroundResult takes the
 * payload and calls sortRegionList, which sorts the list in place with mComparator, so
 * getRegionDTOs returns the sorted list.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.ListRestResponse;
import com.taltevo.rest.region.RegionDTO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListRequest extends RestRequestBase {
    /**
     * Puts null entries first, then entries with a pinyin name that Utils.isNullString flags, then
     * the rest in String.compareTo order; for example "shanghai", null and "anhui" become null,
     * "anhui", "shanghai".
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

                return lhs.getPinyinName().compareTo(rhs.getPinyinName());
            }
        }
    };

    private List<RegionDTO> regionDTOs;
    public ListRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/list");
        setResponseClazz(ListRestResponse.class);
        setMethod(0);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        regionDTOs = ((ListRestResponse)getRestResponse()).getResponse();
        // Sorting happens here, in the background callback, so callers never see the list in
        // server order.
        sortRegionList();
    }

    public List<RegionDTO> getRegionDTOs() {
        return regionDTOs;
    }


    private void sortRegionList() {
        // A null payload is skipped so that Collections.sort gets no null list.
        if (regionDTOs == null) {
            return;
        }

        Collections.sort(regionDTOs, mComparator);
    }
}
