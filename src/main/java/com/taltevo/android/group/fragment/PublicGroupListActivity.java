/*
 * Lists the public groups the server returns and opens a group's detail route when one is tapped.
 * onCreate builds the list over mGroups, which the adapter also holds, and sends a single list
 * request with this activity as its callback. onRestComplete then refills mGroups, redraws the
 * list and shows the empty text when no group came back.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.GroupAdapter;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The public groups (/group/listPublicGroups); a tap opens the group's detail (route group/d).
 */
public class PublicGroupListActivity extends BaseFragmentActivity implements RestCallback {
    private final List<GroupDTO> mGroups = new ArrayList<>();
    private GroupAdapter mAdapter;
    private TextView mTvEmpty;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, PublicGroupListActivity.class);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs a new task, or startActivity fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_group_list);
        setTitle(getString(R.string.group_public_groups));
        ListView listView = (ListView) findViewById(R.id.list_groups);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The adapter shares mGroups itself, so onRestComplete changes that list in place and then
        // tells the adapter to redraw.
        mAdapter = new GroupAdapter(this, mGroups);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mGroups directly, which holds because the adapter shows exactly
                // that list.
                Router.open(PublicGroupListActivity.this, "zl://group/d?groupId=" + mGroups.get(position).getId());
            }
        });

        // The list is fetched once per onCreate, with an empty command, so a recreated activity
        // asks again.
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(this, new ListPublicGroupCommand());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clearing first makes each response replace the list instead of appending to it, and a
        // null group list leaves it empty.
        mGroups.clear();
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
        // The empty text is shown for zero groups, whether the server sent an empty list or none
        // at all.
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
