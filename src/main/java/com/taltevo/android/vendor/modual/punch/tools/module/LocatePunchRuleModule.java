/*
 * Provides the location-based variant of the punch rule screen: fixed UI strings, storage through
 * RuleInfoCache under type 2, and a one-shot position fetch. initPunchRuleInfoList loads the
 * cached list into mPunchRuleInfoList, and save writes that field back, so init must run before
 * save. getPunchRuleInfo checks the GPS provider, then asks MapHelper for a position. It reports
 * the result through the listener's success or failure, each followed by complete. Failure code 1
 * means location is off and 2 means the fetch failed, which matches the button texts chosen in
 * getAddPunchRuleInfoText.
 */
package com.taltevo.android.vendor.modual.punch.tools.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfoAdapter;
import com.taltevo.android.vendor.modual.punch.tools.RuleInfoCache;

import java.text.DecimalFormat;
import java.util.List;

public class LocatePunchRuleModule extends PunchRuleModule{

    public LocatePunchRuleModule(Context context) {
        super(context);
    }

    @Override
    public List<PunchRuleInfo> initPunchRuleInfoList() {
        // Type 2 selects the location-rule key, and save below writes to the same key.
        mPunchRuleInfoList = RuleInfoCache.getPunchRuleInfoList(mContext, 2);
        return mPunchRuleInfoList;
    }

    @Override
    public void save() {
        RuleInfoCache.savePunchRuleInfoList(mContext, 2, mPunchRuleInfoList);
    }

    @Override
    public String getPunchRuleInfoTitle() {
        return "当前位置坐标";
    }

    @Override
    public String getPunchRuleInfoHint() {
        return "系统将自动获取当前位置坐标，连接WiFi能使定位更准确";
    }

    @Override
    public String getPunchRuleInfoKey1() {
        return "经度";
    }

    @Override
    public String getPunchRuleInfoKey2() {
        return "纬度";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenTitle() {
        return "未开启定位";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenContent() {
        return "请开启定位以获取坐标";
    }

    @Override
    public String getPunchRuleListTitle() {
        return "保存的坐标";
    }

    @Override
    public String getPunchRuleInfoError() {
        return "获取WiFi信息失败";
    }

    @Override
    public String getPunchRuleInfoLoadingHint() {
        return "正在获取坐标";
    }

    @Override
    public String getAddPunchRuleInfoText(int type) {
        String str = "";
        // Button text by state: 0 to save, 1 when location is off, 2 after a failed fetch; any
        // other value gives an empty string.
        switch (type) {
            case 0:
                // 保存
                str = "保存";
                break;
            case 1:
                // 暂未开启定位
                str = "前往开启";
                break;
            case 2:
                // 获取WiFi信息失败
                str = "重试";
                break;
        }
        return str;
    }

    @Override
    public String getNonePunchRuleListHint() {
        return "您还没有保存坐标哦";
    }

    @Override
    public String getActionBarTitle() {
        return "定位工具";
    }

    @Override
    public void enableDevice() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Opens the system location settings so the user can turn GPS on, matching failure
            // code 1.
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The location settings activity may not be found.
            // In that case show the general settings.
            intent.setAction(Settings.ACTION_SETTINGS);
            // If the general settings screen cannot be opened either, the exception is swallowed
            // and nothing is shown.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getDefaultPunchRuleInfoText() {
        // Suggests the next number after the current count, so with two saved rules the default
        // name is "位置 3".
        return "位置 " + (size() + 1);
    }

    @Override
    public String getModuleTypeName() {
        return "位置";
    }

    @Override
    public void getPunchRuleInfo(final GetPunchRuleInfoListener getPunchRuleInfoListener) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location enabled takes
        // the failure-code-1 branch.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final MapHelper mapHelper = new MapHelper(mContext);
            mapHelper.locate(new LocateResultListener() {
                @Override
                public void locateResult(LocationMsg locationMsg) {
                    // Calls stopLocate on the helper before the result is handled.
                    mapHelper.stopLocate();

                    // A fix of exactly (0, 0) is treated the same as no result and reported as
                    // failure code 2.
                    if (locationMsg != null
                            && !(locationMsg.getLatitude() == 0 && locationMsg.getLongitude() == 0)) {
                        // Formats with six decimal places; for example, 116.4073963 becomes
                        // "116.407396".
                        DecimalFormat df = new DecimalFormat("#.000000");
                        // Longitude goes first and latitude second, matching key1 "经度" and key2
                        // "纬度" shown by the adapter.
                        PunchRuleInfo punchRuleInfo = new PunchRuleInfo(
                                df.format(locationMsg.getLongitude()),
                                df.format(locationMsg.getLatitude()),
                                ""
                        );
                        if (null != getPunchRuleInfoListener) {
                            getPunchRuleInfoListener.success(punchRuleInfo);
                        }
                    } else if (null != getPunchRuleInfoListener) {
                        getPunchRuleInfoListener.failure(2, getPunchRuleInfoError());
                    }

                    // complete runs after either success or failure, so listeners can end their
                    // loading state in one place.
                    if (null != getPunchRuleInfoListener) {
                        getPunchRuleInfoListener.complete();
                    }

                    mapHelper.locate(null);
                }
            });
        } else {
            // Without a listener there is no one to tell that location is off, so the method
            // returns.
            if (null == getPunchRuleInfoListener) {
                return;
            }
            //显示请开启GPS
            getPunchRuleInfoListener.failure(1, getPunchRuleInfoFunctionNotOpenTitle());
            getPunchRuleInfoListener.complete();
        }
    }

    @Override
    public RecyclerView.Adapter newAdapter() {
        return new PunchRuleInfoAdapter(this, mContext);
    }
}
