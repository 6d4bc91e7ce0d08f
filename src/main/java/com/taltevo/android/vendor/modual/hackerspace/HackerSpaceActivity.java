package com.taltevo.android.vendor.modual.hackerspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.rest.visibility.VisibleRegionType;

/**
 * The maker zone (route park-service/maker-zone, with forumId, categoryId, parentId, tag and displayName): the posts
 * of that category (else of the parent category) and tag in that forum (else the community's), in the community
 * (PostShotsInCategoryFragment, /forum/listTopics).
 */
public class HackerSpaceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        if (savedInstanceState == null) {
            long forumId = getIntent().getLongExtra("forumId", 0L);
            long categoryId = getIntent().getLongExtra("categoryId", 0L);
            Bundle args = new Bundle();
            args.putString("displayName", mActionBarTitle);
            args.putLong(PostShotsFragment.KEY_FORUM_ID, forumId != 0L ? forumId : EntityHelper.getDefaultForumId());
            args.putString("entityTag", getIntent().getStringExtra("tag"));
            args.putByte("visibleRegionType", VisibleRegionType.COMMUNITY.getCode());
            args.putLong("visibleRegionId", EntityHelper.getCurrentCommunityId());
            args.putLong("contentCategory", categoryId != 0L ? categoryId : getIntent().getLongExtra("parentId", 0L));
            Fragment fragment = Fragment.instantiate(this, PostShotsInCategoryFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
