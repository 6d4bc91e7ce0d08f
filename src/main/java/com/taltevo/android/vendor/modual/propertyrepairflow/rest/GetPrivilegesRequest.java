package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetPrivilegesCommand;
import com.taltevo.rest.pmtask.GetPrivilegesRestResponse;

/**
 * Sends the GetPrivilegesCommand to /pmtask/getPrivileges. It also carries the community it asks for, so the
 * callback can open task management with it.
 */
public class GetPrivilegesRequest extends RestRequestBase {
    private long communityId;
    private String communityName;

    public GetPrivilegesRequest(Context context, GetPrivilegesCommand command) {
        super(context, command);
        setApi("/pmtask/getPrivileges");
        setResponseClazz(GetPrivilegesRestResponse.class);
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
