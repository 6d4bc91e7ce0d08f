/*
 * Reuses the paged activity list of ActivitiesFragment but fills it with the current scene's
 * official activities, optionally limited to one category. loadPage builds the command from the
 * scene token and the category stored in the arguments. onRestComplete passes each page to
 * showPage and marks it as the first page when the sent command had no anchor.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.rest.activity.ListOfficialActivitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.activity.ActivityListOfficialActivitiesBySceneRestResponse;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneReponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scene's official activities of a category (route activity/list-official;
 * /ui/activity/listOfficialActivitiesByScene), listed like ActivitiesFragment.
 */
public class OfficialActivitesFragment extends ActivitiesFragment {

    public static void actionActivity(Context context, String title, Long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        // A null category is stored as 0, because a Bundle long cannot hold null. loadPage turns 0
        // back into null.
        bundle.putLong(KEY_CATEGORY_ID, categoryId == null ? 0 : categoryId);
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), bundle);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        super.onNewPostEvent(event);
    }

    @Override
    protected void loadPage(Long pageAnchor) {
        long categoryId = getArguments() == null ? 0 : getArguments().getLong(KEY_CATEGORY_ID);
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        // 0 (no category given at launch) leaves the command's category null.
        cmd.setCategoryId(categoryId == 0 ? null : categoryId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListOfficialActivitiesBySceneReponse page = ((ActivityListOfficialActivitiesBySceneRestResponse) response).getResponse();
        // The page counts as first when the sent command had no anchor. If the response body is
        // missing, showPage gets null for both the activities and the next anchor.
        boolean firstPage = ((ListOfficialActivitiesBySceneCommand) request.getCommand()).getPageAnchor() == null;
        showPage(firstPage, page == null ? null : page.getActivities(), page == null ? null : page.getNextPageAnchor());
        return true;
    }
}
