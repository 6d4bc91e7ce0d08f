/*
 * Defines a fixed set of string constants that name in-app actions, each value built from the same
 * "com.taltevo.android.oa.localaction." prefix followed by a short lowercase name. The class holds
 * no state and no methods, so it serves only as a shared place to read these names from.
 */
package com.taltevo.android.app.actions;

/**
 * Each field is public static final with a literal value, so it is a compile-time constant that
 * referring code inlines; a changed value takes effect only where that code is recompiled.
 */
public class EHAction {

    public static final String EH_LOCAL_ACTION_CANCEL_SIGN_UP_ACTIVITY = "com.taltevo.android.oa.localaction.cancel_sign_up_activity";

    public static final String EH_LOCAL_ACTION_DATA_SYNC = "com.taltevo.android.oa.localaction.data_sync";

    public static final String EH_LOCAL_ACTION_CHECK_IN_ACTIVITY = "com.taltevo.android.oa.localaction.check_in_activity";

    public static final String EH_LOCAL_ACTION_QRCODE_SERVICE = "com.taltevo.android.oa.localaction.qrcode_service";

    public static final String EH_LOCAL_ACTION_CHECK_BARCODE_SERVICE = "com.taltevo.android.oa.localaction.check_barcode_service";

    public static final String EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE = "com.taltevo.android.oa.localaction.join_group_by_qrcode";

    public static final String EH_LOCAL_ACTION_PAY_SUCCESS = "com.taltevo.android.oa.localaction.pay_success";

    public static final String EH_LOCAL_ACTION_WX_PAY = "com.taltevo.android.oa.localaction.wx_pay";

    public static final String EH_LOCAL_ACTION_WX_SHARE = "com.taltevo.android.oa.localaction.wx_share";

    public static final String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = "com.taltevo.android.oa.localaction.offline_apps_upgrade";

    public static final String EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS = "com.taltevo.android.oa.localaction.sync_group_members";

    public static final String EH_LOCAL_ACTION_PAYMENT_NOTIFIER = "com.taltevo.android.oa.localaction.payment_notifier";

    public static final String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = "com.taltevo.android.oa.localaction.webview_back_pressed";

    public static final String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = "com.taltevo.android.oa.localaction.webview_menu_click";

    public static final String EH_LOCAL_ACTION_STATISTICS = "com.taltevo.android.oa.localaction.statistics";

    /**
     * The value's suffix is "biz_preprocess", without the underscore that the field name puts
     * between PRE and PROCESS.
     */
    public static final String EH_LOCAL_ACTION_BIZ_PRE_PROCESS = "com.taltevo.android.oa.localaction.biz_preprocess";

}
