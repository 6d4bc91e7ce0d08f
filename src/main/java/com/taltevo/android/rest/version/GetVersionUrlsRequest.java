/*
 * Sends a VersionRequestCommand to the version-URLs endpoint, with replies parsed as
 * GetVersionUrlsRestResponse; it differs from GetUpgradeInfoRequest only in API path and response
 * class.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

/**
 * <ul>
 *  <li>获取升级url信息: /version/getVersionUrls</li>
 * </ul>
 */
public class GetVersionUrlsRequest extends RestRequestBase {

    public GetVersionUrlsRequest(Context context, VersionRequestCommand request) {
        super(context, request);
        setApi("/version/getVersionUrls");
        setResponseClazz(GetVersionUrlsRestResponse.class);
    }

}
