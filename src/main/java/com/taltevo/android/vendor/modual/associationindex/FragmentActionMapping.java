package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionActivitiesTab;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionBase;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionClub;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionInfoFlow;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionLaunchPad;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionResourceReservation;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionServiceAlliance;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionWebView;
import com.taltevo.rest.launchpad.ActionType;

/**
 * The action types the association home can show as a tab, each with the FragmentActionBase that builds it (the
 * meanings follow utils/Action2Router: CLIENT_HOME is the service alliance, NAVI a launch pad layout, GROUP_ENTRANCE
 * the clubs, POST_LIST the info flow, ACTIVITY_CATEGORIES the activities, RENTAL_RANGE the resource reservation).
 * Every other type is unsupported.
 */
public enum FragmentActionMapping {
    OFFICIAL_URL(ActionType.OFFICIAL_URL, FragmentActionWebView.class),
    THIRDPART_URL(ActionType.THIRDPART_URL, FragmentActionWebView.class),
    SERVICE_ALLIANCE(ActionType.CLIENT_HOME, FragmentActionServiceAlliance.class),
    LAUNCH_PAD(ActionType.NAVI, FragmentActionLaunchPad.class),
    CLUB(ActionType.GROUP_ENTRANCE, FragmentActionClub.class),
    INFO_FLOW(ActionType.POST_LIST, FragmentActionInfoFlow.class),
    ACTIVITIES_TAB(ActionType.ACTIVITY_CATEGORIES, FragmentActionActivitiesTab.class),
    RESOURCE_RESERVATION(ActionType.RENTAL_RANGE, FragmentActionResourceReservation.class);

    private final ActionType actionType;
    private final Class<? extends FragmentActionBase> clazz;

    FragmentActionMapping(ActionType actionType, Class<? extends FragmentActionBase> clazz) {
        this.actionType = actionType;
        this.clazz = clazz;
    }

    public Class<? extends FragmentActionBase> getClazz() {
        return clazz;
    }

    /**
     * The mapping of an action type's code, or null when the type has no tab.
     */
    public static FragmentActionMapping fromCode(byte code) {
        for (FragmentActionMapping mapping : values()) {
            if (mapping.actionType.getCode() == code) {
                return mapping;
            }
        }
        return null;
    }
}
