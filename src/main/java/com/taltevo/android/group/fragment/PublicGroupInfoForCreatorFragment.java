/*
 * Extends the group detail screen with the creator's actions by overriding two hooks. bindActions
 * replaces the member and join buttons with rename, broadcast and dissolve controls, and
 * bindMember adds a long press that invites a member to be an admin. Each action opens a dialog
 * and, on confirm, sends a request either through send() or through GroupRequestManager. Replies
 * come back to onRestComplete, which handles its own ids and passes every other id to the base
 * class.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.group.GroupRequestManager;
import com.taltevo.android.rest.group.CreateBroadcastRequest;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateBroadcastCommand;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.UpdateGroupCommand;

/**
 * A group's detail as its creator sees it: besides what PublicGroupInfoFragment shows, he renames the group (a tap
 * on the name, /group/update), sends a broadcast (/group/createBroadcast), invites a member to be an admin (a long
 * press on the member) and dissolves the group (/group/deleteById).
 */
public class PublicGroupInfoForCreatorFragment extends PublicGroupInfoFragment {
    /**
     * 4 and 5 lie in the 1 to 8 range that the base class reserves for GroupRequestManager, which
     * sends rename and dissolve; 13 and 14 stay clear of the base class's 10 to 12.
     */
    private static final int REST_DISSOLVE = 4;
    private static final int REST_UPDATE = 5;
    private static final int REST_CREATE_BROADCAST = 13;
    private static final int REST_INVITE_ADMIN = 14;

    /**
     * The name last submitted for rename; the update reply is not read for a name, so
     * onRestComplete shows and caches this value instead.
     */
    private String mNewName;

    public static void actionActivity(Context context, Long groupId) {
        FragmentLaunch.launch(context, PublicGroupInfoForCreatorFragment.class.getName(), arguments(groupId));
    }

    @Override
    protected void bindActions(GroupDTO group) {
        // bindGroup calls this on each bind, so the listeners are set again after every fetch; the
        // rename dialog starts with the name as currently shown.
        mTvName.setOnClickListener(v -> {
            final EditText name = new EditText(getActivity());
            name.setText(mTvName.getText());
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.group_rename)
                    .setView(name)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) -> rename(name.getText().toString().trim()))
                    .show();
        });
        mBtnPrimary.setText(R.string.group_create_broadcast);
        mBtnPrimary.setOnClickListener(v -> {
            LinearLayout form = new LinearLayout(getActivity());
            form.setOrientation(LinearLayout.VERTICAL);
            final EditText title = new EditText(getActivity());
            title.setHint(R.string.group_broadcast_title);
            final EditText content = new EditText(getActivity());
            content.setHint(R.string.group_broadcast_content);
            form.addView(title);
            form.addView(content);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.group_create_broadcast)
                    .setView(form)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) ->
                            createBroadcast(title.getText().toString().trim(), content.getText().toString().trim()))
                    .show();
        });
        // The base class hides this button for non-members, so it is made visible here for
        // dissolve whatever the member status.
        mBtnSecondary.setVisibility(View.VISIBLE);
        mBtnSecondary.setText(R.string.group_dissolve);
        // mGroup is read when the user confirms, so the group dissolved is the one bound most
        // recently.
        mBtnSecondary.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.group_dissolve_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) ->
                        GroupRequestManager.dissolveGroup((BaseFragmentActivity) getActivity(), this, mGroup))
                .show());
    }

    @Override
    protected void bindMember(View row, final GroupMemberDTO member) {
        // Each member row gets a long-press dialog; the captured member supplies the user id,
        // while the group id comes from mGroupId.
        row.setOnLongClickListener(v -> {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.group_invite_admin_confirm, member.getMemberNickName()))
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                        InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
                        cmd.setGroupId(mGroupId);
                        cmd.setUserId(member.getMemberId());
                        send(new InviteToBeAdminRequest(getActivity(), cmd), REST_INVITE_ADMIN);
                    })
                    .show();
            return true;
        });
    }

    private void rename(String name) {
        // A name that trims to empty sends nothing and leaves mNewName unchanged.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mNewName = name;
        UpdateGroupCommand cmd = new UpdateGroupCommand();
        cmd.setGroupId(mGroupId);
        cmd.setName(name);
        GroupRequestManager.uploadGroupInfo((BaseFragmentActivity) getActivity(), this, cmd);
    }

    private void createBroadcast(String title, String content) {
        // A broadcast is dropped only when both title and content are empty, so a title-only
        // broadcast is sent with empty content.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }
        CreateBroadcastCommand cmd = new CreateBroadcastCommand();
        cmd.setGroupId(mGroupId);
        cmd.setTitle(title);
        cmd.setContent(content);
        send(new CreateBroadcastRequest(getActivity(), cmd), REST_CREATE_BROADCAST);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_UPDATE:
                // On a successful update, the shown name, the bound group and the cache are
                // brought in line; when no group was bound yet, only the text changes.
                mTvName.setText(mNewName);
                if (mGroup != null) {
                    mGroup.setName(mNewName);
                    GroupCacheSupport.update(getActivity(), mGroup);
                }
                return true;
            case REST_CREATE_BROADCAST:
                // The broadcast list is fetched again so the new broadcast appears.
                listBroadcasts();
                return true;
            case REST_INVITE_ADMIN:
                ToastManager.show(getActivity(), R.string.group_request_sent);
                return true;
            case REST_DISSOLVE:
                // The dissolved group is removed from the cache before the screen closes.
                GroupCacheSupport.deleteByGroupId(getActivity(), mGroupId);
                getActivity().finish();
                return true;
            default:
                // Every other id, including the base class's get and broadcast replies, is handled
                // by the base class.
                return super.onRestComplete(request, response);
        }
    }
}
