/*
 * Shows activities near the current scene for a scope and an optional category, one page of
 * PAGE_SIZE at a time. A request is built from the fragment's arguments and the current scene
 * token. Its reply is appended to or replaces the shared list, depending on whether that request
 * asked for the first page. The page anchor returned with each reply drives the "more" button. A
 * NewPostEvent reloads from the first page, and a tap opens the tapped activity's detail as JSON.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.adapter.ActivityAdapter;
import com.taltevo.android.rest.activity.ListNearbyActivitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneReponse;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities near the scene of a scope and category (route activity/list-nearby, and the tabs of
 * ActivitiesScrollableTabFragment; /ui/activity/listNearbyActivitiesByScene), a page at a time. A tap opens the
 * activity's detail; a new post reloads the list.
 */
public class ActivitiesFragment extends BaseFragment implements RestCallback {
    protected static final String KEY_SCOPE = "scope";
    protected static final String KEY_CATEGORY_ID = "categoryId";
    protected static final int PAGE_SIZE = 20;

    /**
     * The list behind the adapter; it is changed only in showPage and is followed by a refresh of
     * the adapter.
     */
    protected final List<ActivityDTO> mActivities = new ArrayList<>();
    private ActivityAdapter mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;
    /**
     * Anchor of the next page; null means no further page, and the "more" button is hidden.
     */
    protected Long mNextPageAnchor;

    /**
     * Opens the fragment in its own screen, titled through the displayName argument.
     */
    public static void actionActivity(Context context, String title, int scope, long categoryId) {
        Bundle bundle = arguments(scope, categoryId);
        bundle.putString("displayName", title);
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), bundle);
    }

    public static ActivitiesFragment newInstance(int scope, long categoryId) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        fragment.setArguments(arguments(scope, categoryId));
        return fragment;
    }

    /**
     * A category id of 0 here means no category; loadPage sends it as null.
     */
    private static Bundle arguments(int scope, long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SCOPE, scope);
        bundle.putLong(KEY_CATEGORY_ID, categoryId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_activities);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mTvMore = (TextView) view.findViewById(R.id.tv_more);
        mAdapter = new ActivityAdapter(mActivities);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tap position indexes the same list the adapter shows.
                ActivityDetailActivity.actionActivity(getActivity(), GsonHelper.toJson(mActivities.get(position)));
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(mNextPageAnchor);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts with the first page each time the view is made.
        loadPage(null);
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the view so events stop once the list views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // A null anchor makes the reply replace the whole list rather than add to it.
        loadPage(null);
    }

    /**
     * Asks for the page after the anchor, the first page for null.
     */
    protected void loadPage(Long pageAnchor) {
        // With no arguments, scope is sent as 0 and the category as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setScope(args.getInt(KEY_SCOPE));
        long categoryId = args.getLong(KEY_CATEGORY_ID);
        // e.g. categoryId 0 is sent as null, 42 as 42.
        cmd.setCategoryId(categoryId == 0 ? null : categoryId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListNearbyActivitiesBySceneReponse page = ((ListNearbyActivitiesBySceneRestResponse) response).getResponse();
        // Whether this is the first page is read from the request that answered, not from the
        // current state, so a reply to a "more" request is always appended.
        boolean firstPage = ((ListNearbyActivitiesBySceneCommand) request.getCommand()).getPageAnchor() == null;
        // An empty reply passes nulls: on the first page this clears the list and shows the empty
        // text; on a later page it adds nothing and hides "more".
        showPage(firstPage, page == null ? null : page.getActivities(), page == null ? null : page.getNextPageAnchor());
        return true;
    }

    /**
     * Shows a page: the first replaces the list, a later one is added to it.
     */
    protected void showPage(boolean firstPage, List<ActivityDTO> activities, Long nextPageAnchor) {
        // Replies arriving before the view exists are ignored.
        if (mAdapter == null) {
            return;
        }
        if (firstPage) {
            mActivities.clear();
        }
        if (activities != null) {
            mActivities.addAll(activities);
        }
        mNextPageAnchor = nextPageAnchor;
        mAdapter.notifyDataSetChanged();
        // e.g. a first reply of 20 items with anchor 57 shows 20 rows and "more"; tapping it loads
        // from 57, and a reply of 5 with a null anchor makes 25 rows and hides "more".
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(mActivities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
