/*
 * Lists the bulletins of the current organization, reusing PostShotsFragment's topic list.
 * parseArguments fixes the forum before any query runs. buildCommand then limits every page
 * request to the organization of the current entity context. actionActivity opens the fragment
 * inside FragmentLaunch.
 */
package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.visibility.VisibleRegionType;

/**
 * The bulletins of the current organization (route bulletin/own-by-org, with displayName): the posts of the forum
 * (the argument forumId, else the scene's default forum) visible in the organization, as PostShotsFragment lists
 * them (/forum/listTopics).
 */
public class BulletinManageFragment extends PostShotsFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // FragmentLaunch is told which fragment to create by its class name. A context that is not
        // an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity to work.
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, BulletinManageFragment.class.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // A forum id of 0 counts as "not given", and the scene's default forum is used instead.
        if (forumId == 0L) {
            forumId = EntityHelper.getDefaultForumId();
        }
    }

    @Override
    protected ListTopicCommand buildCommand(Long pageAnchor) {
        // The base command keeps the page anchor. Only the visible region is overridden, and this
        // is done for every page.
        ListTopicCommand cmd = super.buildCommand(pageAnchor);
        cmd.setVisibleRegionType(VisibleRegionType.ORGANIZATION.getCode());
        cmd.setVisibleRegionId(EntityHelper.getEntityContextId());
        return cmd;
    }
}
