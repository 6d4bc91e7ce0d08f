/*
 * Static helpers that build group REST commands, wrap each in a request object, tag it with a
 * numeric id, attach the caller's callback and hand it to the activity to execute. Every method
 * uses a different id (1 to 8), so responses reaching a shared callback can be told apart by id.
 * Results reach the caller only through that callback; no method returns anything or keeps state.
 * The public constructor exists to satisfy the interface, since all the work is in static methods.
 */
package com.taltevo.android.message.group;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.DeleteByIdRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.QuitAndTransferPrivilegeRequest;
import com.taltevo.android.rest.group.UpdateGroupMemberRequest;
import com.taltevo.android.rest.group.UpdateRequest;
import com.taltevo.android.rest.user.GetUserNotificationSettingRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.group.DeleteGroupByIdCommand;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UserMuteNotificationFlag;

public class GroupRequestManager implements IGroupRequest {


	public GroupRequestManager() {

	}

	/**
	 * 群组信息
	 */
	public static void getGroupInfo(BaseFragmentActivity activity, RestCallback restCallback, Long groupId) {
		GetGroupCommand cmd = new GetGroupCommand();
		cmd.setGroupId(groupId);
		// The user id is read from local preferences through the application context, not through
		// the passed activity.
		cmd.setUserId(LocalPreferences.getUid(TaltevoApp.getContext()));


		GetRequest request = new GetRequest(activity, cmd);
		// Id 1 marks group-info responses.
		request.setId(1);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}
	
	
	/**
	 * 修改群组信息
	 */
	public static void uploadGroupInfo(BaseFragmentActivity activity, RestCallback restCallback, UpdateGroupCommand command) {
		UpdateRequest request = new UpdateRequest(activity, command);
		// Id 5 marks group-update responses.
		request.setId(5);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}


	/**
	 * 修改群成员信息
	 */
	public static void updateGroupMember(BaseFragmentActivity activity, RestCallback restCallback, UpdateGroupMemberCommand command) {
		UpdateGroupMemberRequest request = new UpdateGroupMemberRequest(activity, command);
		// Id 8 marks member-update responses.
		request.setId(8);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}


	/**
	 * 退出群组(转让权限)
	 */
	public static void quitAndTransferPrivilege(BaseFragmentActivity activity, RestCallback restCallback, GroupDTO groupDTO) {
		QuitAndTransferPrivilegeCommand command = new QuitAndTransferPrivilegeCommand();
		// A null group sends group id 0 instead of throwing, so the server, not this method,
		// rejects it.
		command.setGroupId(null == groupDTO?0L:groupDTO.getId());
		QuitAndTransferPrivilegeRequest request = new QuitAndTransferPrivilegeRequest(activity, command);
		// Id 2 marks quit-and-transfer responses.
		request.setId(2);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}


	/**
	 * 离开群组
	 */
	public static void leaveGroup(BaseFragmentActivity activity, RestCallback restCallback, GroupDTO groupDTO) {
		LeaveGroupCommand command = new LeaveGroupCommand();
		command.setGroupId(null == groupDTO?0L:groupDTO.getId());
		// Unlike the other requests, this one also receives the group object itself.
		LeaveRequest request = new LeaveRequest(activity, command, groupDTO);
		request.setId(3);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}



	/**
	 * 解散群
	 */
	public static void dissolveGroup(BaseFragmentActivity activity, RestCallback restCallback, GroupDTO groupDTO) {
		DeleteGroupByIdCommand command = new DeleteGroupByIdCommand();
		// As in the quit and leave methods, a null group becomes group id 0.
		command.setGroupId(null == groupDTO?0L:groupDTO.getId());
		DeleteByIdRequest request = new DeleteByIdRequest(activity, command);
		request.setId(4);
		request.setRestCallback(restCallback);
		activity.executeRequest(request.call());
	}

    /**
     * 获取通知状态
     */
    public static void getNotificationSetting(BaseFragmentActivity activity, RestCallback restCallback, Long groupId) {

        GetUserNotificationSettingCommand cmd = new GetUserNotificationSettingCommand();
        cmd.setTargetId(groupId);
        // The target type tells the server that the target id is a group id rather than another
        // entity type.
        cmd.setTargetType(EntityType.GROUP.getCode());

        GetUserNotificationSettingRequest request = new GetUserNotificationSettingRequest(activity, cmd);
        request.setRestCallback(restCallback);
        request.setId(7);
        GsonRequest gsonRequest = request.call();
        // call() is checked for null here; otherwise the request is marked to ignore history, and
        // setIgnoreHistory returns the same request so it can be passed on directly.
        activity.executeRequest(gsonRequest == null ? null : gsonRequest.setIgnoreHistory(true));
    }

    /**
     * 设置通知状态
     */
    public static void updateNotificationSetting(BaseFragmentActivity activity, RestCallback restCallback, Long groupId, boolean mute) {
        UpdateUserNotificationSettingCommand command = new UpdateUserNotificationSettingCommand();
        // For example, mute true sends the MUTE code and mute false sends the NONE code, which
        // clears muting.
        command.setMuteFlag(mute ? UserMuteNotificationFlag.MUTE.getCode(): UserMuteNotificationFlag.NONE.getCode());
        command.setTargetId(groupId);
        command.setTargetType(EntityType.GROUP.getCode());

        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(activity, command);
        request.setRestCallback(restCallback);
        // Id 6 marks notification-update responses, distinct from id 7 used for reading the
        // setting.
        request.setId(6);
        activity.executeRequest(request.call());
    }
}
