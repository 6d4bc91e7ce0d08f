/*
 * Fetches the banners of a scene and, on the result, files them in BannerCache under the scene
 * token, banner location and banner group read back from the command that was sent.
 */
package com.taltevo.android.rest.banner;

import android.content.Context;

import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

import java.util.List;

/**
 * The banners of a scene for a location and banner group ("/ui/banner/getBannersByScene"); the answer replaces what
 * BannerCache holds for them.
 */
public class GetBannersRequest extends RestRequestBase {

    public GetBannersRequest(Context context, GetBannersBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/banner/getBannersByScene");
        setResponseClazz(GetBannersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cache key comes from the sent command, not the response, so the entry matches
        // exactly what was asked for.
        GetBannersBySceneCommand cmd = (GetBannersBySceneCommand) getCommand();
        List<BannerDTO> banners = ((GetBannersRestResponse) getRestResponse()).getResponse();
        // The list is passed as it arrives, including null or empty.
        BannerCache.update(getContext(), cmd.getSceneToken(), cmd.getBannerLocation(), cmd.getBannerGroup(), banners);
    }
}
