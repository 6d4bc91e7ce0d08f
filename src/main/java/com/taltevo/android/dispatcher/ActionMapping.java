package com.taltevo.android.dispatcher;

import com.taltevo.android.dispatcher.actions.ActionApproval;
import com.taltevo.android.dispatcher.actions.ActionBase;
import com.taltevo.android.dispatcher.actions.ActionBizDetail;
import com.taltevo.android.dispatcher.actions.ActionCheckInActivity;
import com.taltevo.android.dispatcher.actions.ActionChoosenScene;
import com.taltevo.android.dispatcher.actions.ActionCommunicationHall;
import com.taltevo.android.dispatcher.actions.ActionCommunityEnterprise;
import com.taltevo.android.dispatcher.actions.ActionCommunityMap;
import com.taltevo.android.dispatcher.actions.ActionConversation;
import com.taltevo.android.dispatcher.actions.ActionDownload;
import com.taltevo.rest.launchpad.ActionType;

/**
 * The action types that have a dispatcher/actions class of their own, with that class and whether it makes access
 * checks before it opens its route. DispatchingController hands every other type to ActionUnsupport.
 */
public enum ActionMapping {
    APPROVAL_CENTRAL(ActionType.APPROVAL_CENTRAL, ActionApproval.class, true),
    IN_APP_URL(ActionType.IN_APP_URL, ActionBizDetail.class, true),
    ACTIVITY_CHECKIN(ActionType.ACTIVITY_CHECKIN, ActionCheckInActivity.class, true),
    SWITCH_SCENE(ActionType.SWITCH_SCENE, ActionChoosenScene.class, false),
    GOODS_EXCHANGE(ActionType.GOODS_EXCHANGE, ActionCommunicationHall.class, false),
    ENTERPRISE_LIST(ActionType.ENTERPRISE_LIST, ActionCommunityEnterprise.class, false),
    COMMUNITY_PARK_LIST(ActionType.COMMUNITY_PARK_LIST, ActionCommunityMap.class, true),
    OPEN_MESSGAE_SESSION(ActionType.OPEN_MESSGAE_SESSION, ActionConversation.class, true),
    SEND_MESSAGE(ActionType.SEND_MESSAGE, ActionConversation.class, true),
    DOWNLOADAPP(ActionType.DOWNLOADAPP, ActionDownload.class, false);

    private final ActionType actionType;
    private final Class<? extends ActionBase> clazz;
    private final boolean needVerify;

    ActionMapping(ActionType actionType, Class<? extends ActionBase> clazz, boolean needVerify) {
        this.actionType = actionType;
        this.clazz = clazz;
        this.needVerify = needVerify;
    }

    public Class<? extends ActionBase> getClazz() {
        return clazz;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    /**
     * The mapping of an action type's code, or null when the type has no class here.
     */
    public static ActionMapping fromCode(byte code) {
        for (ActionMapping mapping : values()) {
            if (mapping.actionType.getCode() == code) {
                return mapping;
            }
        }
        return null;
    }
}
