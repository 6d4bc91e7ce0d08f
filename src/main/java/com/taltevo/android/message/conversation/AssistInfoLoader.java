/*
 * Fetches display details for a conversation's users and groups (names, avatars, mute flags,
 * message types, organization contact data) over REST and stores each as a key/value entry, tagged
 * with the session identifier, through the app's assist info provider. Each refresh method sends
 * one command with this loader as callback, an integer request id and a shared tag. onRestComplete
 * uses the id to pick a save method, which writes entries under keys such as "user/name/<id>" and
 * calls the listener if any save reported a change. A group reply for an enterprise group chains a
 * further organization contact lookup. destroy cancels outstanding requests and silences later
 * notifications.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.user.GetMessageSessionInfoCommand;
import com.taltevo.rest.user.GetMessageSessionInfoRestResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.MessageSessionInfoDTO;
import com.taltevo.rest.user.UserInfo;

public class AssistInfoLoader implements RestCallback {

    /**
     * Request ids given to executeCommand and read back through request.getId() in onRestComplete
     * to choose the save method and the response cast, so these five must stay distinct from each
     * other.
     */
    private static final int USER = 1;
    private static final int USER_IN_GROUP = 2;
    private static final int GROUP = 3;
    private static final int MESSAGE_SESSION = 4;
    private static final int ORGANIZATION_USER_INFO = 5;
    public static final int SYSTEM = 2;

    private Context context;
    private OnAssistInfoListener listener;

    /**
     * Set once by destroy; the user and group refresh methods and notifyChanged check it and do
     * nothing afterwards.
     */
    private boolean isDestroy;
    /**
     * Stamped on every AssistInfo this loader saves, so all stored entries belong to this
     * conversation.
     */
    private String sessionIdentifier;

    /**
     * A one-element array used as an identity object: every request is sent with it, so destroy
     * can cancel all of them with a single cancelAll call.
     */
    private Byte[] requestTag = new Byte[1];
    /**
     * Obtained from the app at construction; its saveInfo result is treated as "this entry
     * changed" and decides whether the listener is called.
     */
    private AssistInfoProvider assistInfoProvider;

    /**
     * Carries no detail of which entry changed; a save method calls it at most once per reply,
     * after all its saves.
     */
    public interface OnAssistInfoListener {
        void onChanged();
    }

    public AssistInfoLoader(Context context, String sessionIdentifier) {
        this.context = context;
        this.sessionIdentifier = sessionIdentifier;
        assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public void setListener(OnAssistInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the notification after destroy or while no listener is set; nothing is queued, so a
     * listener set later misses earlier changes.
     */
    private void notifyChanged() {
        if (isDestroy) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onChanged();
    }

    public void destroy() {
        // The flag is set before cancelling, so even a reply that is still delivered cannot reach
        // the listener.
        isDestroy = true;
        RestRequestManager.cancelAll(requestTag);
    }

    /**
     * With no group the global user snapshot is fetched; with a group the member snapshot is
     * fetched instead. Both replies write the same user/name and user/avatar keys, so whichever is
     * processed last decides the stored values.
     */
    public void refreshUserInfo(Long userId, Long groupID) {
        if (isDestroy) {
            return;
        }

        if (null == userId) {
            return;
        }

        if (groupID == null) {
            GetUserSnapshotInfoCommand getUserSnapshotInfoCommand = new GetUserSnapshotInfoCommand();
            getUserSnapshotInfoCommand.setUid(userId);
            RestConfigs.executeCommand(context, getUserSnapshotInfoCommand, this, USER, requestTag);
        } else {
            GetGroupMemberSnapshotCommand cmd = new GetGroupMemberSnapshotCommand();
            cmd.setGroupId(groupID);
            cmd.setMemberId(userId);
            RestConfigs.executeCommand(context, cmd, this, USER_IN_GROUP, requestTag);
        }
    }

    public void refreshGroupInfo(Long groupId) {
        if (isDestroy) {
            return;
        }

        if (groupId == null) {
            return;
        }
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(groupId);
        // The current user's id is read from preferences through the application context, not the
        // context passed to this loader.
        command.setUserId(LocalPreferences.getUid(TaltevoApp.getContext()));
        RestConfigs.executeCommand(context, command, this, GROUP, requestTag);
    }

    /**
     * Sends nothing unless both ids are present; saveGroup calls this with the current user's id
     * for enterprise groups.
     */
    public void refreshGroupUserInfo(Long uid, Long organizationId) {
        if (isDestroy) {
            return;
        }
        if (uid == null) {
            return;
        }
        if (organizationId != null) {
            GetContactInfoByUserIdCommand command = new GetContactInfoByUserIdCommand();
            command.setUserId(uid);
            command.setOrganizationId(organizationId);
            RestConfigs.executeCommand(context, command, this, ORGANIZATION_USER_INFO, requestTag);
        }
    }

    public void refreshMessageSessionInfo(Long targetId, String targetType) {
        if (null == targetId) {
            return;
        }
        GetMessageSessionInfoCommand command = new GetMessageSessionInfoCommand();
        command.setTargetId(targetId);
        // The target type travels on the command and is read back in saveMessageSessionInfo to
        // choose between user and group keys.
        command.setTargetType(targetType);
        RestConfigs.executeCommand(context, command, this, MESSAGE_SESSION, requestTag);
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response returns false before the request id is read, so nothing is cast or
        // saved.
        if (null == response) {
            return false;
        }

        // Each id is paired with one response type; a request sent with the wrong id would fail
        // the cast here.
        switch (request.getId()) {
            case USER:
                saveUser((GetUserSnapshotInfoRestResponse) response);
                break;
            case USER_IN_GROUP:
                saveUserInGroup((GetGroupMemberSnapshotRestResponse) response);
                break;
            case GROUP:
                saveGroup((GetRestResponse) response);
                break;
            case MESSAGE_SESSION:
                saveMessageSessionInfo(request, (GetMessageSessionInfoRestResponse) response);
                break;
            case ORGANIZATION_USER_INFO:
                // The original command is passed because the saved key uses the requested user id,
                // which is not taken from the response.
                saveOrganizationUserInfo((GetContactInfoByUserIdCommand) request.getCommand(), (UserGetContactInfoByUserIdRestResponse) response);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Errors are ignored: nothing is saved, the listener is not called and true is returned.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void saveUserInGroup(GetGroupMemberSnapshotRestResponse response) {
        if (null == response.getResponse()) {
            return;
        }
        // Keys use the member id reported in the response, not the id that was requested.
        Long memberId = response.getResponse().getMemberId();
        boolean isChanged = false;
        // One AssistInfo object is reused; only tagKey and tagValue are replaced before each save.
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        assistInfo.tagKey = "user/name/" + memberId;
        assistInfo.tagValue = response.getResponse().getMemberNickName();
        // The non-short-circuit |= makes both saves run; for example, name unchanged (false) and
        // avatar changed (true) give true, so the listener is called once.
        isChanged |= assistInfoProvider.saveInfo(assistInfo);
        assistInfo.tagKey = "user/avatar/" + memberId;
        assistInfo.tagValue = response.getResponse().getMemberAvatarUrl();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        if (!isChanged) {
            return;
        }
        notifyChanged();
    }

    private void saveGroup(GetRestResponse restResponse) {
        GroupDTO groupDTO = restResponse.getResponse();
        if (null == groupDTO) {
            return;
        }
        if (groupDTO.getId() == null) {
            return;
        }

        // The group cache is updated before the entries are written and whether or not any of them
        // changed.
        GroupCacheSupport.update(TaltevoApp.getContext(), groupDTO);

        boolean isChanged = false;
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        assistInfo.tagKey = "group/name/" + groupDTO.getId();
        assistInfo.tagValue = groupDTO.getName();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/alias/" + groupDTO.getId();
        assistInfo.tagValue = groupDTO.getAlias();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/nameempty/" + groupDTO.getId();
        // Stored as the string form of the flag; when the server omits it, the NO_EMPTY code is
        // stored instead.
        assistInfo.tagValue = String.valueOf(groupDTO.getIsNameEmptyBefore() != null ? groupDTO.getIsNameEmptyBefore() : GroupNameEmptyFlag.NO_EMPTY.getCode());
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "group/avatar/" + groupDTO.getId();
        assistInfo.tagValue = groupDTO.getAvatarUrl();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        // The listener is called here, before the enterprise check, so an enterprise group can
        // trigger a second notification later when its organization data arrives.
        if (isChanged) {
            notifyChanged();
        }

        //企业群要再取一次值 User的ID Organization的id
        if (groupDTO.getOrgId() == null) {
            // A group with no organization id needs no organization lookup.
            return;
        }
        //群来自企业
        if (groupDTO.getDiscriminator() == null) {
            return;
        }
        // Only a discriminator equal to the ENTERPRISE code continues; any other value stops here.
        if (!groupDTO.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())) {
            return;
        }
        // The lookup is for the current user, not a group member, and its reply goes through the
        // ORGANIZATION_USER_INFO path; it is skipped if the loader was destroyed in the meantime.
        refreshGroupUserInfo(LocalPreferences.getUid(TaltevoApp.getContext()), groupDTO.getOrgId());
    }

    /**
     * Writes the same two keys as saveUserInGroup, keyed by the id inside the returned UserInfo.
     */
    private void saveUser(GetUserSnapshotInfoRestResponse response) {
        UserInfo userInfo = response.getResponse();

        if (null == userInfo) {
            return;
        }

        boolean isChanged = false;
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        assistInfo.tagKey = "user/name/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getNickName();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getAvatarUrl();
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        if (!isChanged) {
            return;
        }
        notifyChanged();
    }

    private void saveMessageSessionInfo(RestRequestBase request, GetMessageSessionInfoRestResponse response) {
        // Target id and type are taken from the original command, because the keys need them.
        GetMessageSessionInfoCommand cmd = (GetMessageSessionInfoCommand) request.getCommand();
        MessageSessionInfoDTO messageSessionInfoDTO = response.getResponse();

        if (null == messageSessionInfoDTO) {
            return;
        }
        boolean isChanged = false;
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        String targetType = cmd.getTargetType();

        // With no target type nothing is saved and the listener is not called.
        if (Utils.isNullString(targetType)) {
            return;
        }

        // User targets get four entries (name, avatar, mute, type); group targets get six (name,
        // alias, nameempty, avatar, mute, type). Any other type saves nothing, so isChanged stays
        // false and no notification follows.
        if (targetType.equals(EntityType.USER.getCode())) {

            assistInfo.tagKey = "user/name/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getName();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "user/avatar/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getAvatar();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "user/message/mute/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getMuteFlag().toString();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "user/message/type/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getMessageType();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

        } else if (targetType.equals(EntityType.GROUP.getCode())) {

            assistInfo.tagKey = "group/name/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getName();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "group/alias/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getAlias();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "group/nameempty/" + cmd.getTargetId();
            // Same default as in saveGroup, so both paths store the same form for this key.
            assistInfo.tagValue = String.valueOf(messageSessionInfoDTO.getIsNameEmptyBefore() != null ? messageSessionInfoDTO.getIsNameEmptyBefore() : GroupNameEmptyFlag.NO_EMPTY.getCode());
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "group/avatar/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getAvatar();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "group/message/mute/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getMuteFlag().toString();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);

            assistInfo.tagKey = "group/message/type/" + cmd.getTargetId();
            assistInfo.tagValue = messageSessionInfoDTO.getMessageType();
            isChanged |= assistInfoProvider.saveInfo(assistInfo);
        }

        if (!isChanged) {
            return;
        }

        notifyChanged();
    }

    /**
     * The whole contact DTO is serialized to one JSON string and stored under a single key per
     * requested user id.
     */
    private void saveOrganizationUserInfo(GetContactInfoByUserIdCommand cmd, UserGetContactInfoByUserIdRestResponse response) {
        if (null == response.getResponse()) {
            return;
        }
        SceneContactV2DTO sceneContactV2DTO = response.getResponse();
        boolean isChanged = false;
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = sessionIdentifier;
        assistInfo.tagKey = "group/organization/userinfo/" + cmd.getUserId();
        assistInfo.tagValue = GsonHelper.toJson(sceneContactV2DTO);
        isChanged |= assistInfoProvider.saveInfo(assistInfo);

        if (!isChanged) {
            return;
        }
        notifyChanged();
    }

}
