/*
 * Maps a feed view style name to the FeedBaseView subclass that renders it: HorizontalScrollView
 * to GalleryFeedView, LargeImageListView to LargePicFeedView and ListView to SmallPicFeedView.
 * Like FeedMapping, it indexes annotated fields by reflection and reads the field's value at
 * lookup time.
 */
package com.taltevo.android.modual.launchpad.feedview;

import com.taltevo.android.modual.launchpad.feedview.view.FeedBaseView;
import com.taltevo.android.modual.launchpad.feedview.view.GalleryFeedView;
import com.taltevo.android.modual.launchpad.feedview.view.LargePicFeedView;
import com.taltevo.android.modual.launchpad.feedview.view.SmallPicFeedView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FeedViewStyleMapping {
    private Map<String, Field> mMap;

    @FeedViewStyle("HorizontalScrollView")
    public Class<? extends FeedBaseView> HorizontalScrollView;

    @FeedViewStyle("LargeImageListView")
    public Class<? extends FeedBaseView> LargeImageListView;

    @FeedViewStyle("ListView")
    public Class<? extends FeedBaseView> ListView;

    public FeedViewStyleMapping() {
        mMap = new HashMap<>();

        // Because the fields are public and read on each lookup, reassigning one later changes
        // what its style resolves to.
        HorizontalScrollView = GalleryFeedView.class;
        LargeImageListView = LargePicFeedView.class;
        ListView = SmallPicFeedView.class;

        init();
    }

    /**
     * This method is public and can be run again; a second call re-puts the same keys with the
     * same fields.
     */
    public void init() {
        for (Field field : getClass().getDeclaredFields()) {
            FeedViewStyle style = field.getAnnotation(FeedViewStyle.class);
            if (style == null) {
                continue;
            }
            mMap.put(style.value(), field);
        }
    }

    public Class<? extends FeedBaseView> getFeedViewClassByStyle(String style) {
        Class<? extends FeedBaseView> clazz = null;
        if (mMap == null)
            return clazz;

        Field field = mMap.get(style);

        // Unmatched style names, including null, give null.
        if (field == null)
            return clazz;

        try {
            clazz = (Class<? extends FeedBaseView>) field.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        return clazz;
    }
}
