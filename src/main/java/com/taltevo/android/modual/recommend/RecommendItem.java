package com.taltevo.android.modual.recommend;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.recommend.RecommendUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommendation as RecommendCache keeps it: its kind (TYPE_USER for a recommended user), the id of what it
 * recommends and that thing as JSON.
 */
public class RecommendItem {
    public static final int TYPE_USER = 1;

    public int type;
    public long id;
    public String json;

    public RecommendItem(int type, long id, String json) {
        this.type = type;
        this.id = id;
        this.json = json;
    }

    /**
     * The recommended users as items; null entries are skipped.
     */
    public static List<RecommendItem> wrap(List<RecommendUserInfo> users) {
        List<RecommendItem> items = new ArrayList<>();
        if (users == null) {
            return items;
        }
        for (RecommendUserInfo user : users) {
            if (user != null) {
                items.add(new RecommendItem(TYPE_USER, user.getUserId() == null ? 0 : user.getUserId(), GsonHelper.toJson(user)));
            }
        }
        return items;
    }
}
