/*
 * Lists the signed-in user's groups of one privacy flag and lets the user create a new one. When
 * the view is created it asks for all related groups. The reply, dispatched by request id in
 * onRestComplete, writes every valid group to the group cache but keeps only those whose flag
 * matches mPrivateFlag in mGroups, the list the adapter reads. A tap opens the group's
 * conversation, and the menu's dialog sends a create request whose reply is put at the top of the
 * list.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.group.adapter.GroupAdapter;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.ListUserRelatedGroupsRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListUserRelatedGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's groups of one privacy (argument privateFlag, 1 for private ones) from
 * /group/listUserRelatedGroups, kept in the group cache; a tap opens the group's conversation, and the menu creates
 * a new group of that privacy (/group/create).
 */
public class PrivateGroupListFragment extends BaseFragment implements RestCallback {
    public static final String KEY_PRIVATE_FLAG = "privateFlag";
    /**
     * Request ids tag each request so onRestComplete can tell the list reply from the create
     * reply.
     */
    private static final int REST_LIST = 1;
    private static final int REST_CREATE = 2;

    /**
     * Shared with the adapter by reference, so it is changed in place and never reassigned.
     */
    protected final List<GroupDTO> mGroups = new ArrayList<>();
    private GroupAdapter mAdapter;
    private TextView mTvEmpty;
    /**
     * Defaults to 1 and stays 1 when the fragment has no arguments or the argument is missing.
     */
    protected int mPrivateFlag = 1;

    public static void actionActivity(Context context, int privateFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRIVATE_FLAG, privateFlag);
        FragmentLaunch.launch(context, PrivateGroupListFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        if (getArguments() != null) {
            // Read before onViewCreated sends the list request, because the reply is filtered on
            // this value.
            mPrivateFlag = getArguments().getInt(KEY_PRIVATE_FLAG, 1);
        }
        ListView listView = (ListView) view.findViewById(R.id.list_groups);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mAdapter = new GroupAdapter(getActivity(), mGroups);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mGroups directly because the adapter shows that same list
                // in the same order.
                onGroupClick(mGroups.get(position));
            }
        });
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.group_my_groups);
        // The list is fetched anew each time the view is created; nothing is restored from saved
        // state.
        listGroups();
    }

    protected void onGroupClick(GroupDTO group) {
        ConversationActivity.actionConversation(getActivity(), 2, group.getId());
    }

    private void listGroups() {
        ListUserRelatedGroupsRequest request = new ListUserRelatedGroupsRequest(getActivity());
        request.setId(REST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the create item is handled here; any other item goes to the base class.
        if (item.getItemId() != R.id.menu_group_create) {
            return super.onOptionsItemMildSelected(item);
        }
        // The typed name is trimmed on confirm, so a name made only of spaces becomes empty and
        // createGroup sends nothing.
        final EditText name = new EditText(getActivity());
        name.setHint(R.string.group_name_hint);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.group_create)
                .setView(name)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> createGroup(name.getText().toString().trim()))
                .show();
        return true;
    }

    private void createGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setName(name);
        // The command takes a byte, so the int flag is narrowed; a flag of 1 stays 1.
        cmd.setPrivateFlag((byte) mPrivateFlag);
        CreateRequest request = new CreateRequest(getActivity(), cmd);
        request.setId(REST_CREATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST:
                // The list is cleared first so a repeated fetch replaces the rows rather than
                // adding to them.
                mGroups.clear();
                List<GroupDTO> groups = ((ListUserRelatedGroupsRestResponse) response).getResponse();
                if (groups != null) {
                    for (GroupDTO group : groups) {
                        // Groups that are null or have no id are skipped entirely, neither cached
                        // nor shown.
                        if (group == null || group.getId() == null) {
                            continue;
                        }
                        // Every valid group is cached whatever its flag, but only matching ones
                        // are listed. With mPrivateFlag 1, a group with flag 0 is cached but not
                        // shown, and a group with a null flag is also left out.
                        GroupCacheSupport.update(getActivity(), group);
                        if (group.getPrivateFlag() != null && group.getPrivateFlag() == mPrivateFlag) {
                            mGroups.add(group);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The empty text shows when no group matched, including when the reply list was
                // null.
                mTvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case REST_CREATE:
                GroupDTO created = ((CreateRestResponse) response).getResponse();
                if (created != null) {
                    // The created group goes to the top of the list at once; a null reply leaves
                    // the list as it was.
                    mGroups.add(0, created);
                    mAdapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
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
