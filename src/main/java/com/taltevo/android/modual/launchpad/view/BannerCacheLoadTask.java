/*
 * Reads the cached banners for the current scene token, item location and target group off the
 * main thread, then hands them to Banner. The cached list is applied only while the remote load is
 * unfinished or after it has failed, so a completed remote result is not overwritten.
 */
package com.taltevo.android.modual.launchpad.view;

import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.banner.BannerDTO;

import java.util.List;

class BannerCacheLoadTask extends WeakAsyncTask<Object, Object, List<BannerDTO>, Object> {

    final Banner banner;
    BannerCacheLoadTask(Banner banner, Object obj) {
        super(obj);
        this.banner = banner;
    }

    @Override
    protected List<BannerDTO> doInBackground(Object ref, Object... params) {
        // The cache key uses the same location and group that loadItems sends in its request.
        return BannerCache.get(banner.mContext, SceneHelper.getToken(), banner.mItemLocation, banner.parseTargetGroup(banner.mLayoutGroup));
    }

    @Override
    protected void onPostExecute(Object ref, List<BannerDTO> result) {
        // This flag is set first, so a later onGetBannerFailed chooses its status from the pager's
        // contents instead of waiting for the cache.
        banner.mFinishLoadFromLocal = true;
        if (!banner.mFinishLoadFromRemote) {
            banner.refreshBanner(result);
        } else {
            // 如果从服务器获取数据出错
            if (banner.mRemoteLoadFailure) {
                banner.refreshBanner(result);
            }
        }
    }
}
