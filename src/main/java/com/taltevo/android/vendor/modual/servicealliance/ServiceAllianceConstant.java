package com.taltevo.android.vendor.modual.servicealliance;

public final class ServiceAllianceConstant {

    /**
     * Request ids tell callbacks which call finished; ids 3 and 4 follow REST_CATEGORIES, and 999
     * to 1002 form a separate range.
     */
    public static final int REST_YELLOW_PAGE_TOPIC = 1;
    public static final int REST_CATEGORIES = 2;
    public static final int LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID = REST_CATEGORIES + 1;
    public static final int GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID = LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID + 1;
    public static final int REQUEST_ADD_CUSTOM_REQUEST_ID = 999;
    public static final int REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID = 1000;
    public static final int REQUEST_LIST_COMMENTS_REQUEST_ID = 1001;
    public static final int REQUEST_ADD_COMMENT_REQUEST_ID = 1002;
    
}
