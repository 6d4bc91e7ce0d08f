/*
 * Loads recommended users from "/recommend/recommendUsers" with no command body and, when the
 * reply carries a non-empty user list, refreshes RecommendCache on a background task: entries of
 * type 1 are deleted, then the users are wrapped as RecommendItem objects and added.
 */
package com.taltevo.android.rest.recommend;

import android.content.Context;

import com.taltevo.android.cache.RecommendCache;
import com.taltevo.android.modual.recommend.RecommendItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.recommend.RecommendUserInfo;
import com.taltevo.rest.recommend.RecommendUserResponse;
import com.taltevo.rest.recommend.RecommendUsersRestResponse;

import java.util.List;

public class RecommendUsersRequest extends RestRequestBase {

    public RecommendUsersRequest(Context context) {
        super(context);

        setApi("/recommend/recommendUsers");
        setResponseClazz(RecommendUsersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // Base handling runs first; the cache refresh follows it.
        super.onBackgroundResult();

        RecommendUsersRestResponse response = (RecommendUsersRestResponse) getRestResponse();
        RecommendUserResponse dto = response.getResponse();
        if (null == dto) {
            return;
        }

        final List<RecommendUserInfo> users = dto.getUsers();
        // A null body or a null or empty list returns before any task starts, so earlier cached
        // recommendations are kept rather than cleared.
        if (users == null || users.size() == 0) {
            return;
        }

        // Delete runs before add within one task, so the old type 1 entries are gone before the
        // new items are written.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object context, Object... params) {

                //delete: 先删除缓存中的推荐用户
                RecommendCache.deleteByType(getContext(), 1);

                //add
                RecommendCache.addItems(getContext(), RecommendItem.wrap(users));

                return null;
            }
        });
    }
}
