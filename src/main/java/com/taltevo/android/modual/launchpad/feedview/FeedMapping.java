/*
 * Maps feed command names to the BaseFeed subclass that handles them; for example, "OPPushBiz"
 * gives BizFeed.class. The constructor assigns each annotated class field, then init records which
 * field carries each @Feed value. getFeedClass looks up the field by name and reads its current
 * value.
 */
package com.taltevo.android.modual.launchpad.feedview;

import com.taltevo.android.modual.launchpad.feedview.datasource.ActivityFeed;
import com.taltevo.android.modual.launchpad.feedview.datasource.BaseFeed;
import com.taltevo.android.modual.launchpad.feedview.datasource.BizFeed;
import com.taltevo.android.modual.launchpad.feedview.datasource.ServiceAllianceFeed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FeedMapping {

    private Map<String, Field> mMap;

    // 信息流 普通推送
    @Feed("OPPushActivity")
    private Class<? extends BaseFeed> activityFeedClass;

    // 信息流 业务推送
    @Feed("OPPushBiz")
    private Class<? extends BaseFeed> bizFeedClass;

    // 信息流 服务联盟
    @Feed("Gallery")
    private Class<? extends BaseFeed> serviceAllianceFeedClass;


    public FeedMapping() {

        mMap = new HashMap<>();

        activityFeedClass = ActivityFeed.class;
        bizFeedClass = BizFeed.class;
        serviceAllianceFeedClass = ServiceAllianceFeed.class;

        init();
    }

    private void init() {
        // Only fields declared by the runtime class are scanned, and getAnnotation sees only
        // annotations kept at run time.
        for (Field field : getClass().getDeclaredFields()) {
            Feed feed = field.getAnnotation(Feed.class);
            if (feed == null) {
                continue;
            }
            // If two fields had the same @Feed value, whichever one getDeclaredFields returns last
            // would win.
            mMap.put(feed.value(), field);
        }
    }

    public Class<? extends BaseFeed> getFeedClass(String cmdName) {
        Class<? extends BaseFeed> clazz = null;
        if (mMap == null)
            return clazz;

        Field field = mMap.get(cmdName);

        // An unknown or null command name returns null.
        if (field == null)
            return clazz;

        try {
            clazz = (Class<? extends BaseFeed>) field.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        return clazz;
    }

}
