/*
 * Maps each launchpad action to a byte code carried in fields such as the actionType of
 * LaunchPadItemDTO and LaunchAdDTO. The codes run without gaps from 0 to 68 in declaration order,
 * so each constant's code also equals its ordinal, though lookup does not rely on that. getCode
 * gives the byte to send, and fromCode turns a received byte back into a constant.
 */
package com.taltevo.rest.launchpad;

/**
 * Actions a launchpad item, banner or message can dispatch; NONE dispatches nothing.
 */
public enum ActionType {
    NONE((byte) 0),
    CLIENT_APP((byte) 1),
    H5((byte) 2),
    FAMILY((byte) 3),
    GROUP((byte) 4),
    CLIENT_NAVI((byte) 5),
    NAVI((byte) 6),
    IN_APP_URL((byte) 7),
    DOWNLOADAPP((byte) 8),
    POST_DETAILS((byte) 9),
    ACTIVITY_CHECKIN((byte) 10),
    OPEN_MESSGAE_SESSION((byte) 11),
    SEND_MESSAGE((byte) 12),
    OFFICAIL_ACCOUNT((byte) 13),
    THIRDPART_URL((byte) 14),
    POST_VISIBLE_CATEGORY((byte) 15),
    SCAN((byte) 16),
    DIAL((byte) 17),
    APP_LAUNCH_INTENT((byte) 18),
    ARTICLE_PUBLISH_POST((byte) 19),
    TURN_ON_PHONE_PAYMENT((byte) 20),
    TURN_ON_BUS_PAYMENT((byte) 21),
    TURN_ON_TRAFFIC_CARD((byte) 22),
    APP_PUNCH((byte) 23),
    CONSULT_ME((byte) 24),
    CONSULT_SUBMIT_TASK((byte) 25),
    EVERHOME_SITE((byte) 26),
    ONLINE_MEETING((byte) 27),
    RENT_LOFT((byte) 28),
    GOODS_EXCHANGE((byte) 29),
    APP_PARKING_RECHARGE((byte) 30),
    ARTICLE_NAVI_ALL((byte) 31),
    ARTICLE_NAVI_HACKER((byte) 32),
    CLIENT_HOME((byte) 33),
    ENTERPRISE_LIST((byte) 34),
    GROUP_ENTRANCE((byte) 35),
    ALL_PUBLIC_GROUP((byte) 36),
    ENTRANCE_GATE((byte) 37),
    VISITOR_ENTRY((byte) 38),
    ACCESS_SECTION((byte) 39),
    ACTIVITY_NEARBY((byte) 40),
    RECENTLY_REPAIR((byte) 41),
    COMMUNITY_NOTICE((byte) 42),
    OFFLINE_WEB_APP((byte) 43),
    HOT_LINE((byte) 44),
    COMPANY_CONTACTS((byte) 45),
    WIFI((byte) 46),
    ARTICLE_NAVI_NEWS((byte) 47),
    RENTAL_RANGE((byte) 48),
    ACTIVITY_OFFICIAL_LIST((byte) 49),
    NEW_FRIEND((byte) 50),
    ACCESS_AUTHORIZATION((byte) 51),
    APP_STORE((byte) 52),
    ATTENDANCE_REAPPROVAL((byte) 53),
    MANAGEMENT_NEWSTYLE((byte) 54),
    WORKFLOW((byte) 55),
    VEHICLE_AUDITOR((byte) 56),
    SCHEDULE((byte) 57),
    NAMECARD_MY((byte) 58),
    ROUTER((byte) 59),
    ACTIVITY_CATEGORIES((byte) 60),
    ATTENDANCE_APPROVAL_APPLY((byte) 61),
    ACCESS_REMOTE((byte) 62),
    ACTIVITY_DETAIL((byte) 63),
    APPROVAL_CENTRAL((byte) 64),
    COMMUNITY_PARK_LIST((byte) 65),
    POST_LIST((byte) 66),
    SWITCH_SCENE((byte) 67),
    OFFICIAL_URL((byte) 68);

    private byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans the constants in order and returns the first whose code matches, or null otherwise;
     * for example, 4 gives GROUP after five comparisons, while 69 or any negative byte gives null.
     * The parameter is a primitive byte, so passing a null Byte, such as an unset LaunchPadItemDTO
     * actionType, throws NullPointerException on unboxing.
     */
    public static ActionType fromCode(byte code) {
        for (ActionType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
