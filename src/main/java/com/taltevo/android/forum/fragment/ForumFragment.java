/*
 * A forum's post list. newInstance stores the forum id under KEY_FORUM_ID for parseArguments to
 * read, and a NewPostEvent reloads the first page.
 */
package com.taltevo.android.forum.fragment;

import android.os.Bundle;

import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A forum's page (ForumActivity): the forum's posts, brought again when the user has posted.
 */
public class ForumFragment extends PostShotsFragment {

    /**
     * Only the forum id is set; no "displayName" is stored, so no title is set from the arguments.
     */
    public static ForumFragment newInstance(long forumId) {
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FORUM_ID, forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPage();
    }
}
