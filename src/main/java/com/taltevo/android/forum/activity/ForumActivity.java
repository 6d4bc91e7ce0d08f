/*
 * Hosts a ForumFragment for the forum id taken from the intent, under the inherited action-bar
 * title. On first creation it adds a new fragment. After recreation it looks up the existing
 * fragment in the content container and keeps that one. A NewPostEvent, received on the main
 * thread, scrolls that fragment back to the top.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A forum: its ForumFragment under the forum's name. After the user has posted, the list goes back to its top.
 */
public class ForumActivity extends BaseFragmentActivity {
    private ForumFragment mForumFragment;

    public static void actionActivity(Context context, long forumId, String displayName) {
        Intent intent = new Intent(context, ForumActivity.class);
        intent.putExtra(PostShotsFragment.KEY_FORUM_ID, forumId);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mActionBarTitle);
        if (savedInstanceState == null) {
            // A missing extra falls back to forum id 0.
            mForumFragment = ForumFragment.newInstance(getIntent().getLongExtra(PostShotsFragment.KEY_FORUM_ID, 0L));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mForumFragment).commit();
        } else {
            // The framework restores the fragment after recreation, so it is looked up here.
            // Replacing it again would throw away the restored one and its state.
            mForumFragment = (ForumFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The field stays null if the lookup found no fragment in the container, and then the
        // event is ignored.
        if (mForumFragment != null) {
            mForumFragment.scrollToTop();
        }
    }
}
