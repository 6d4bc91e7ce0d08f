/*
 * Requests nearby groups by scene from /ui/group/listNearbyGroupsByScene and flags an empty result
 * once the reply arrives. The constructor copies the command's page offset into requestPageNum,
 * and onBackgroundResult later reads it so that only a missing or zero-size group list on page 1
 * marks the whole result as empty.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListNearbyGroupCommandResponse;
import com.taltevo.rest.group.ListNearbyGroupsRestResponse;
import com.taltevo.rest.ui.group.ListNearbyGroupBySceneCommand;

import java.util.List;

public class ListNearbyGroupsRequest extends RestRequestBase {

    /**
     * Stays 0 when the command or its offset is null, and 0 never equals 1, so isEmpty cannot be
     * set then.
     */
    private int requestPageNum;
    private boolean isEmpty = false;

    public ListNearbyGroupsRequest(Context context, ListNearbyGroupBySceneCommand command) {
        super(context, command);

        setApi("/ui/group/listNearbyGroupsByScene");
        setResponseClazz(ListNearbyGroupsRestResponse.class);
        if(command == null){
            return ;
        }
        // The offset is a boxed value assigned to an int, so unboxing null would throw; this
        // return avoids that.
        if(command.getPageOffset() == null){
            return ;
        }
        requestPageNum = command.getPageOffset();
    }

    public int getRequestPageNum() {
        return requestPageNum;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListNearbyGroupsRestResponse restResponse = (ListNearbyGroupsRestResponse) getRestResponse();
        ListNearbyGroupCommandResponse response = restResponse.getResponse();
        if(response == null){
            return;
        }

        List<GroupDTO> topics = response.getGroups();

        // Only page 1 decides emptiness: for example offset 2 with an empty list leaves isEmpty
        // false.
        if (requestPageNum == 1) {
            if (topics == null) {
                isEmpty = true;
            } else if (topics.size() == 0) {
                isEmpty = true;
            }
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
