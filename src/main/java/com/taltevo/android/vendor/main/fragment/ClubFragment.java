/*
 * Lists the user's groups and opens a group's detail on tap. The request and the reading of its
 * reply are the overridable load and groupsOf steps; onRestComplete replaces the whole list with
 * whatever groupsOf returns. It registers on EventBus while its view exists and reloads on
 * RefreshMyClubEvent.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.group.adapter.GroupAdapter;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.rest.group.ListUserRelatedGroupsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListUserRelatedGroupsRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The clubs (groups) the user is in (/group/listUserRelatedGroups), reloaded when they change (RefreshMyClubEvent); a
 * tap opens the club's detail (route group/d).
 */
public class ClubFragment extends BaseFragment implements RestCallback {
    /**
     * The list behind the adapter, replaced in full on each reply and read by the tap handler.
     */
    protected final List<GroupDTO> mGroups = new ArrayList<>();
    private GroupAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_groups);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mAdapter = new GroupAdapter(getActivity(), mGroups);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Opens the group detail route with the tapped group's id.
                Router.open(getActivity(), "zl://group/d?groupId=" + mGroups.get(position).getId());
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
        load();
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the view so reloads stop once the list is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        load();
    }

    /**
     * Subclasses override this with another request; onRestComplete then reads its reply through
     * groupsOf.
     */
    protected void load() {
        ListUserRelatedGroupsRequest request = new ListUserRelatedGroupsRequest(getActivity());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Must read the reply type of the request that load sent, or the cast fails.
     */
    protected List<GroupDTO> groupsOf(RestResponseBase response) {
        return ((ListUserRelatedGroupsRestResponse) response).getResponse();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Replies arriving before the view exists are ignored.
        if (mAdapter == null) {
            return true;
        }
        // The old rows are cleared before refilling, so a null list leaves the screen empty with
        // the empty text shown.
        mGroups.clear();
        List<GroupDTO> groups = groupsOf(response);
        if (groups != null) {
            mGroups.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
