/*
 * Shows one group's detail and the signed-in user's actions on it. When the view is created it
 * binds any cached group at once, registers for changes to the group members cache, asks
 * GroupRequestManager for fresh info, starts the member sync service, fetches broadcasts and draws
 * the members already cached. Replies arrive in onRestComplete by request id. A fresh group goes
 * through bindGroup, which calls the bindActions hook, and each member row goes through the
 * bindMember hook; a subclass may override both hooks. Cache changes redraw the members until
 * onDestroyView unregisters.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.group.GroupMemberSyncServices;
import com.taltevo.android.message.group.GroupRequestManager;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.rest.group.RequestToBeAdminRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsRestResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.RequestAdminRoleCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.List;

/**
 * A group's detail as a user who did not create it sees it (/group/get through GroupRequestManager): name,
 * description, its members (synced into GroupMembersCache by GroupMemberSyncServices) and broadcasts. A member may
 * leave or ask to be an admin; anybody else may ask to join.
 */
public class PublicGroupInfoFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener {
    /**
     * Argument key for the group id, a long; arguments() writes it and onViewCreated reads it.
     */
    public static final String KEY_GROUP_ID = "groupId";
    // ids 1 to 8 are GroupRequestManager's
    protected static final int REST_GET = 1;
    protected static final int REST_LEAVE = 3;
    /**
     * Ids set through send() tag each request so onRestComplete knows which reply it got;
     * subclasses pick ids that differ from these.
     */
    protected static final int REST_LIST_BROADCASTS = 10;
    private static final int REST_REQUEST_ADMIN = 11;
    private static final int REST_REQUEST_JOIN = 12;

    /**
     * 0 when the fragment has no arguments or the id was null at launch.
     */
    protected long mGroupId;
    /**
     * Null until bindGroup runs, from the cache or from the get reply; click listeners read it
     * when clicked.
     */
    protected GroupDTO mGroup;
    protected TextView mTvName;
    protected Button mBtnPrimary;
    protected Button mBtnSecondary;
    protected LinearLayout mLayoutMembers;
    private CircleImageView mImgAvatar;
    private TextView mTvDescription;
    private TextView mTvMemberCount;
    private LinearLayout mLayoutBroadcasts;
    /**
     * Kept so onDestroyView can unregister the listener registered in onViewCreated.
     */
    private ChangeNotifier mNotifier;

    public static void action(Context context, Long groupId) {
        FragmentLaunch.launch(context, PublicGroupInfoFragment.class.getName(), arguments(groupId));
    }

    protected static Bundle arguments(Long groupId) {
        Bundle bundle = new Bundle();
        // A null id is stored as 0, so the screen then asks for group 0.
        bundle.putLong(KEY_GROUP_ID, groupId == null ? 0 : groupId);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_info, container, false);
        mImgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
        mTvName = (TextView) view.findViewById(R.id.tv_group_name);
        mTvDescription = (TextView) view.findViewById(R.id.tv_group_description);
        mTvMemberCount = (TextView) view.findViewById(R.id.tv_member_count);
        mLayoutMembers = (LinearLayout) view.findViewById(R.id.layout_members);
        mLayoutBroadcasts = (LinearLayout) view.findViewById(R.id.layout_broadcasts);
        mBtnPrimary = (Button) view.findViewById(R.id.btn_group_primary);
        mBtnSecondary = (Button) view.findViewById(R.id.btn_group_secondary);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.group_info);
        mGroupId = getArguments() == null ? 0 : getArguments().getLong(KEY_GROUP_ID);
        GroupDTO cached = GroupCacheSupport.getByGroupId(getActivity(), mGroupId);
        // With a cached copy the screen fills at once; without one it stays empty until the get
        // reply arrives.
        if (cached != null) {
            bindGroup(cached);
        }
        // Registered before the member sync starts, so a cache change made during that sync is not
        // missed.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
        GroupRequestManager.getGroupInfo((BaseFragmentActivity) getActivity(), this, mGroupId);
        GroupMemberSyncServices.startService(getActivity(), mGroupId);
        listBroadcasts();
        // Draws whatever members are cached now; onContentDirty redraws them when the cache
        // changes.
        showMembers();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops cache changes from redrawing members after the views are gone.
        if (mNotifier != null) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    protected void bindGroup(GroupDTO group) {
        // Set before bindActions, since click handlers such as leave and dissolve pass mGroup.
        mGroup = group;
        RequestManager.applyPortrait(mImgAvatar, R.drawable.default_avatar_group, group.getAvatarUrl());
        // An empty name falls back to the alias, as in the group list rows.
        mTvName.setText(TextUtils.isEmpty(group.getName()) ? group.getAlias() : group.getName());
        mTvDescription.setText(group.getDescription());
        mTvDescription.setVisibility(TextUtils.isEmpty(group.getDescription()) ? View.GONE : View.VISIBLE);
        bindActions(group);
    }

    /**
     * The buttons for the signed-in user: leave and ask to be admin for a member, ask to join otherwise.
     */
    protected void bindActions(GroupDTO group) {
        // A user counts as a member only when the status is present and equals the ACTIVE code;
        // any other or missing status gets the join button.
        boolean member = group.getMemberStatus() != null && group.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode();
        // Each bind sets visibility and both listeners again, so a later get reply with another
        // status switches the buttons over.
        mBtnSecondary.setVisibility(member ? View.VISIBLE : View.GONE);
        if (member) {
            mBtnPrimary.setText(R.string.group_leave);
            // mGroup is read at click time, so leaving uses whichever group was bound last.
            mBtnPrimary.setOnClickListener(v -> GroupRequestManager.leaveGroup((BaseFragmentActivity) getActivity(), this, mGroup));
            mBtnSecondary.setText(R.string.group_request_admin);
            mBtnSecondary.setOnClickListener(v -> {
                RequestAdminRoleCommand cmd = new RequestAdminRoleCommand();
                cmd.setGroupId(mGroupId);
                send(new RequestToBeAdminRequest(getActivity(), cmd), REST_REQUEST_ADMIN);
            });
        } else {
            mBtnPrimary.setText(R.string.group_request_join);
            mBtnPrimary.setOnClickListener(v -> {
                RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
                cmd.setGroupId(mGroupId);
                send(new RequestToJoinRequest(getActivity(), cmd), REST_REQUEST_JOIN);
            });
        }
    }

    protected void send(RestRequestBase request, int id) {
        // The id is how onRestComplete tells replies apart, and this fragment is the callback for
        // every request sent here.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    protected void listBroadcasts() {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setGroupId(mGroupId);
        // The creator subclass also calls this after a broadcast is sent, to refresh the list.
        send(new ListBroadcastsRequest(getActivity(), cmd), REST_LIST_BROADCASTS);
    }

    /**
     * The api key GroupMemberSyncServices files this group's active members under.
     */
    private String membersApiKey() {
        // The request is built only to read its api key, which has to match the key the sync
        // service files this group's active members under; it is never executed here.
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        return new ListMembersInStatusRequest(getActivity(), cmd).getApiKey();
    }

    private void showMembers() {
        // The member count shows the size of the cached list, with one row per member.
        List<GroupMemberDTO> members = GroupMembersCache.getMembers(getActivity(), membersApiKey());
        mTvMemberCount.setText(getString(R.string.group_member_count, members.size()));
        // Old rows are removed first so repeated redraws do not pile up rows.
        mLayoutMembers.removeAllViews();
        for (GroupMemberDTO member : members) {
            TextView name = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_group_member, mLayoutMembers, false);
            name.setText(member.getMemberNickName());
            // The row is added after the hook so a subclass can attach listeners before it is
            // shown.
            bindMember(name, member);
            mLayoutMembers.addView(name);
        }
    }

    /**
     * What a member's row does; nothing here.
     */
    protected void bindMember(View row, GroupMemberDTO member) {
    }

    @Override
    public void onContentDirty(Uri uri) {
        // isAdded skips a change that arrives while the fragment is not attached, since
        // showMembers needs its activity.
        if (isAdded()) {
            showMembers();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET:
                GroupDTO group = ((GetRestResponse) response).getResponse();
                // A null group leaves any cached binding in place.
                if (group != null) {
                    bindGroup(group);
                }
                break;
            case REST_LIST_BROADCASTS:
                // Cleared first so each fetch replaces the shown broadcasts; each broadcast shows
                // its title above its content in a member-row layout.
                mLayoutBroadcasts.removeAllViews();
                List<BroadcastDTO> broadcasts = ((ListBroadcastsRestResponse) response).getResponse();
                if (broadcasts != null) {
                    for (BroadcastDTO broadcast : broadcasts) {
                        TextView text = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_group_member, mLayoutBroadcasts, false);
                        text.setText(broadcast.getTitle() + "\n" + broadcast.getContent());
                        mLayoutBroadcasts.addView(text);
                    }
                }
                break;
            case REST_LEAVE:
                ToastManager.show(getActivity(), R.string.group_left);
                // Leaving closes the hosting activity after the toast.
                getActivity().finish();
                break;
            case REST_REQUEST_ADMIN:
            case REST_REQUEST_JOIN:
                ToastManager.show(getActivity(), R.string.group_request_sent);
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
