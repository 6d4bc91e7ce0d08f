package com.taltevo.android;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.taltevo.android.oa";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "flavorVolgo";
    public static final int VERSION_CODE = 2017093016;
    public static final String VERSION_NAME = "4.9.4";
    public static final String MAJOR = "4";
    public static final String MINOR = "9";
    public static final String REVISION = "4";
    public static final String REALM = "Android_OA";
    public static final String LOCALE = "zh_CN";
    public static final String SCHEME = "zl-1";
    public static final String CORE_SERVER = "https://core.server.example";
    public static final String PAY_SERVER = "https://pay.server.example/EDS_PAY";
    public static final int NAMESPACE = 1;

    public static final String COMBOS = "launchpad";

    public static final String SCENE_COMMUNITY_NAME = "小区";

    public static final boolean ACLINK_LINGLING = false;



	//是否支持版权信息
    public static final boolean SUPPORT_COPYRIGHT = true;

    public static final boolean SUPPORT_INSTEAD_SEND = true;

	public static final boolean SUPPORT_FOREIGN_PHONE = false;

}
