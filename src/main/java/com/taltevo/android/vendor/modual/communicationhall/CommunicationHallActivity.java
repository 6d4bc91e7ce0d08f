/*
 * Hosts the topic list of one category and tag as the whole screen. It uses the default forum and
 * limits it to the current community. The intent extras and the entity context become
 * PostShotsInCategoryFragment's arguments.
 */
package com.taltevo.android.vendor.modual.communicationhall;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.rest.visibility.VisibleRegionType;

/**
 * The exchange hall (route park-service/exchange-hall, with categoryId, tag and displayName): the posts of that
 * category and tag in the community's forum, in the community (PostShotsInCategoryFragment, /forum/listTopics).
 */
public class CommunicationHallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("displayName", mActionBarTitle);
            args.putLong(PostShotsFragment.KEY_FORUM_ID, EntityHelper.getDefaultForumId());
            // The route's "tag" extra becomes "entityTag".
            args.putString("entityTag", getIntent().getStringExtra("tag"));
            args.putByte("visibleRegionType", VisibleRegionType.COMMUNITY.getCode());
            args.putLong("visibleRegionId", EntityHelper.getCurrentCommunityId());
            // A missing categoryId is passed as 0.
            args.putLong("contentCategory", getIntent().getLongExtra("categoryId", 0L));
            Fragment fragment = Fragment.instantiate(this, PostShotsInCategoryFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
