/*
 * Sends a VersionRequestCommand to the upgrade-info endpoint, with replies parsed as
 * GetUpgradeInfoRestResponse. It takes the same command type as GetVersionUrlsRequest, so one
 * command object fits either request.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetUpgradeInfoRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

/**
 * <ul>
 *  <li>获取升级信息: /version/getUpgradeInfo</li>
 * </ul>
 */
public class GetUpgradeInfoRequest extends RestRequestBase {

    public GetUpgradeInfoRequest(Context context, VersionRequestCommand request) {
        super(context, request);
        setApi("/version/getUpgradeInfo");
        setResponseClazz(GetUpgradeInfoRestResponse.class);
    }

}
