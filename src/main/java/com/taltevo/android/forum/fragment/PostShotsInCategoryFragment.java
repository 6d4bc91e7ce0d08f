/*
 * actionActivity packs the title, forum id, entity tag, region and categories into extras for
 * FragmentLaunch. parseArguments reads them back after the base forum id, and buildCommand adds
 * them to each page's command, including the one the cache loader is keyed by.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.rest.forum.ListTopicCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The posts of one category of a forum, in one visible region (route post/list-by-category): PostShotsFragment's
 * list with the category, entity tag and region in the list command.
 */
public class PostShotsInCategoryFragment extends PostShotsFragment {
    private static final String KEY_ENTITY_TAG = "entityTag";
    private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    private static final String KEY_CONTENT_CATEGORY = "contentCategory";
    private static final String KEY_ACTION_CATEGORY = "actionCategory";
    private static final String KEY_CATEGORY_DISPLAY_NAME = "categoryDisplayName";

    private String entityTag;
    private byte visibleRegionType;
    private long visibleRegionId;
    private Long contentCategory;
    private Long actionCategory;

    /**
     * Every filter goes under the key parseArguments reads it from, and "displayName" is the title
     * the base fragment sets.
     */
    public static void actionActivity(Context context, String title, String entityTag, long forumId, byte visibleRegionType,
                                      long visibleRegionId, Long contentCategory, Long actionCategory, String categoryDisplayName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, PostShotsInCategoryFragment.class.getName());
        intent.putExtra("displayName", title);
        intent.putExtra(KEY_ENTITY_TAG, entityTag);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_VISIBLE_REGION_TYPE, visibleRegionType);
        intent.putExtra(KEY_VISIBLE_REGION_ID, visibleRegionId);
        // A null category cannot be stored as a long extra, so it is sent as 0L and mapped back to
        // null in parseArguments.
        intent.putExtra(KEY_CONTENT_CATEGORY, contentCategory == null ? 0L : contentCategory);
        intent.putExtra(KEY_ACTION_CATEGORY, actionCategory == null ? 0L : actionCategory);
        intent.putExtra(KEY_CATEGORY_DISPLAY_NAME, categoryDisplayName);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        entityTag = arguments.getString(KEY_ENTITY_TAG);
        // A missing region type or id reads as 0.
        visibleRegionType = arguments.getByte(KEY_VISIBLE_REGION_TYPE);
        visibleRegionId = arguments.getLong(KEY_VISIBLE_REGION_ID);
        long content = arguments.getLong(KEY_CONTENT_CATEGORY);
        long action = arguments.getLong(KEY_ACTION_CATEGORY);
        // 0 is "any category"
        contentCategory = content == 0L ? null : content;
        actionCategory = action == 0L ? null : action;
    }

    @Override
    protected ListTopicCommand buildCommand(Long pageAnchor) {
        // The base command already holds the forum id and anchor; the category filters are added
        // on top, for both page requests and the cache key.
        ListTopicCommand cmd = super.buildCommand(pageAnchor);
        cmd.setEntityTag(entityTag);
        cmd.setVisibleRegionType(visibleRegionType);
        cmd.setVisibleRegionId(visibleRegionId);
        cmd.setContentCategory(contentCategory);
        cmd.setActionCategory(actionCategory);
        return cmd;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPage();
    }
}
