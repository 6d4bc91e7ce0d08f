/*
 * Keeps one shared instance of build settings, declared as public String fields marked with
 * @Property, several naming an explicit key such as "ws_client" or "zl_pay_test". getInstance
 * creates the instance on first use, and the private constructor passes the context and the
 * "build_configs" path to AssetsProperties.
 */
package com.taltevo.android.build;

import android.content.Context;

import com.taltevo.android.build.property.AssetsProperties;
import com.taltevo.android.build.property.Property;

public class BuildConfigs extends AssetsProperties {
    private final static String CONFIG_PATH = "build_configs";

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile BuildConfigs sConfigs;

    @Property
    public String server;

    @Property
    public String prefix;

    @Property("zl_pay")
    public String zlPay;

    @Property("zl_pay_test")
    public String zlPayTest;

    @Property("ws_client")
    public String wsClient;

    @Property("ws_push")
    public String wsPush;

    @Property("test_server")
    public String testServer;

    @Property("beta_server")
    public String betaServer;

    @Property("zl_pay_record")
    public String zlPayRecord;

    @Property("official_website")
    public String officialWebsite;

    @Property("zl_pay_beta")
    public String zlPayBeta;

    @Property("zl_pay_style")
    public String zlPayStyle;

    /**
     * 获取实例
     */
    public static BuildConfigs getInstance(Context context) {
        if (sConfigs == null) {
            synchronized (BuildConfigs.class) {
                // Checked again under the lock because two threads may both pass the first check.
                // Only the first thread to enter builds the object, and its context is the one
                // used.
                if (sConfigs == null) {
                    sConfigs = new BuildConfigs(context);
                }
            }
        }

        return sConfigs;
    }

    private BuildConfigs(Context context) {
        super(context, CONFIG_PATH);
    }
}
