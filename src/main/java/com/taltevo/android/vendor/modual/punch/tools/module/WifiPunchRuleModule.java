/*
 * Supplies the Wi-Fi kind of punch rule: the texts of the rule tool screen, the saved Wi-Fi list
 * kept in RuleInfoCache under type 1, and a read of the network the device is connected to.
 * initPunchRuleInfoList loads the cached list into the shared mPunchRuleInfoList, and save writes
 * it back. Without that load first, the base class's add or remove would save only the in-memory
 * list over the cached one. getPunchRuleInfo reports through the listener with success or a coded
 * failure, each followed by complete. enableDevice opens the system Wi-Fi settings.
 */
package com.taltevo.android.vendor.modual.punch.tools.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfoAdapter;
import com.taltevo.android.vendor.modual.punch.tools.RuleInfoCache;

import java.util.List;

/**
 * Wi-Fi variant of the rule module, backed by cache type 1: the connected Wi-Fi's name (SSID) and MAC (BSSID).
 */
public class WifiPunchRuleModule extends PunchRuleModule {

    public WifiPunchRuleModule(Context context) {
        super(context);
    }

    @Override
    public List<PunchRuleInfo> initPunchRuleInfoList() {
        // Replaces the base class's empty list with the cached one, so size, get, add and remove
        // work on the saved rules from here on; type 1 must match the type save writes under.
        mPunchRuleInfoList = RuleInfoCache.getPunchRuleInfoList(mContext, 1);
        return mPunchRuleInfoList;
    }

    @Override
    public void save() {
        RuleInfoCache.savePunchRuleInfoList(mContext, 1, mPunchRuleInfoList);
    }

    @Override
    public String getPunchRuleInfoTitle() {
        return "当前WiFi";
    }

    @Override
    public String getPunchRuleInfoHint() {
        return "系统将自动获取当前连接的WiFi";
    }

    @Override
    public String getPunchRuleInfoKey1() {
        return "名称";
    }

    @Override
    public String getPunchRuleInfoKey2() {
        return "MAC地址";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenTitle() {
        return "未开启WiFi";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenContent() {
        return "请开启WiFi并连接打卡WiFi";
    }

    @Override
    public String getPunchRuleListTitle() {
        return "保存的WiFi";
    }

    @Override
    public String getPunchRuleInfoError() {
        return "获取WiFi信息失败";
    }

    @Override
    public String getPunchRuleInfoLoadingHint() {
        return "正在获取WiFi信息";
    }

    @Override
    public String getAddPunchRuleInfoText(int type) {
        // Maps the state of the add button to its text: 0 saves the current Wi-Fi, 1 goes to turn
        // Wi-Fi on, 2 retries the read, and any other type gives an empty text.
        switch (type) {
            case 0:
                return "保存";
            case 1:
                return "前往开启";
            case 2:
                return "重试";
            default:
                return "";
        }
    }

    @Override
    public String getNonePunchRuleListHint() {
        return "您还没有保存WiFi哦";
    }

    @Override
    public String getActionBarTitle() {
        return "WiFi工具";
    }

    @Override
    public void enableDevice() {
        // A device with no activity for the Wi-Fi settings action throws
        // ActivityNotFoundException, which is caught so the tap simply does nothing.
        try {
            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public String getDefaultPunchRuleInfoText() {
        // Counted from the saved list, so with two rules saved the name offered is "WiFi 3".
        return "WiFi " + (size() + 1);
    }

    @Override
    public String getModuleTypeName() {
        return "WiFi";
    }

    /**
     * Wi-Fi off is failure 1, no connected network failure 2.
     */
    @Override
    public void getPunchRuleInfo(GetPunchRuleInfoListener getPunchRuleInfoListener) {
        // With no listener there is nobody to report to, so the read is skipped and complete is
        // not called either.
        if (null == getPunchRuleInfoListener) {
            return;
        }
        // The service is taken from the application context so the manager is not tied to the
        // calling activity.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off, or no manager, is failure 1 with the not-open title; complete is called here
        // because the method returns early.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            getPunchRuleInfoListener.failure(1, getPunchRuleInfoFunctionNotOpenTitle());
            getPunchRuleInfoListener.complete();
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A null BSSID means no network is connected, which is failure 2 with the error text.
        if (info == null || info.getBSSID() == null) {
            getPunchRuleInfoListener.failure(2, getPunchRuleInfoError());
        } else {
            // Android reports a UTF-8 SSID wrapped in double quotes, so one leading and one
            // trailing quote are stripped; an SSID reported as "Office" with quotes becomes
            // Office, and a null SSID becomes an empty name.
            String ssid = info.getSSID() == null ? "" : info.getSSID().replaceAll("^\"|\"$", "");
            getPunchRuleInfoListener.success(new PunchRuleInfo(ssid, info.getBSSID(), ""));
        }
        // Reached after either the failure or the success above, so complete follows each of them
        // exactly once.
        getPunchRuleInfoListener.complete();
    }

    @Override
    public RecyclerView.Adapter newAdapter() {
        // Each call makes a new adapter bound to this module and its context.
        return new PunchRuleInfoAdapter(this, mContext);
    }
}
