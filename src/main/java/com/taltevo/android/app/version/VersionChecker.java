/*
 * Checks the server for a newer app version and, when one exists, shows an update dialog with its
 * info and download links. checkUp creates a checker and sends the upgrade-info request; its reply
 * goes to update, which decides whether an upgrade is needed, records the force flag and then asks
 * for that version's URLs. The URL reply opens VersionUpdateDialog and records the check time, and
 * the dialog calls back into updateNow. Both requests use this object as their callback and are
 * told apart by their ids, 1 and 2.
 */
package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.version.GetUpgradeInfoRequest;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.version.GetUpgradeInfoRestResponse;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.UpgradeInfoResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;
import com.taltevo.rest.version.VersionUrlResponse;

import org.greenrobot.eventbus.EventBus;

public class VersionChecker implements VersionUpdateDialog.VersionUpdate, Constant, RestCallback {
    private static final String SHARED_KEY = "last-time-check-version";
    private static final String TAG = VersionChecker.class.getSimpleName();
    private final Activity mActivity;
    private boolean mForced = false;
    /**
     * When true, the "no upgrade needed" and failure toasts are suppressed; the update dialog
     * still appears when a newer version exists.
     */
    private boolean mSilent = false;

    public static void checkUp(Activity activity, boolean silent) {
        new VersionChecker(activity).start(silent);
    }

    public VersionChecker(Activity activity) {
        this.mActivity = activity;
    }

    private void saveTime() {
        // Writes the current time in milliseconds to the "taltevo_education" preferences opened
        // with mode 0 (MODE_PRIVATE); commit() writes synchronously on the calling thread.
        SharedPreferences.Editor editor = this.mActivity.getSharedPreferences("taltevo_education", 0).edit();
        editor.putLong(SHARED_KEY, System.currentTimeMillis()).commit();
    }

    private void start(boolean silent) {
        this.mSilent = silent;
        getUpgradeInfo();
    }

    private void update(VersionDTO info, byte forceFlag) {
        boolean needUpdate = StaticUtils.hasUpgradle(info);
        // mForced is set here, before the URL request is sent, because the dialog built on the
        // second reply reads it; only a flag of exactly 1 counts as forced.
        this.mForced = forceFlag == 1;
        if (needUpdate) {
            loadVersionUrls(info);
        } else if (!this.mSilent) {
            ToastManager.showToastShort(this.mActivity, R.string.version_upgrade_noneed);
        }
    }

    @Override
    public void updateNow(boolean forced, String url) {
        // Opens the download URL with ACTION_VIEW so another app handles it; for a forced update
        // an AuthChangedEvent with the EXIT state is then posted and this activity is finished.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        this.mActivity.startActivity(new Intent(intent));
        if (!forced) {
            return;
        }
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        this.mActivity.finish();
    }

    private void getUpgradeInfo() {
        VersionDTO currentVersion = new VersionDTO();
        currentVersion.setMajor(StaticUtils.getMajor());
        currentVersion.setMinor(StaticUtils.getMinor());
        currentVersion.setRevision(StaticUtils.getRevision());
        VersionRequestCommand cmd = new VersionRequestCommand();
        cmd.setCurrentVersion(currentVersion);
        cmd.setLocale("zh_CN");
        cmd.setRealm("Android_OA");
        GetUpgradeInfoRequest request = new GetUpgradeInfoRequest(this.mActivity, cmd);
        // Id 1 routes the reply to the upgrade-info branches of onRestComplete and onRestError.
        request.setId(1);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), request.getClass().getSimpleName());
    }

    private void loadVersionUrls(VersionDTO info) {
        // A null target version sends no request, so no dialog appears and no check time is saved.
        if (info != null) {
            VersionRequestCommand cmd = new VersionRequestCommand();
            cmd.setCurrentVersion(info);
            cmd.setLocale("zh_CN");
            cmd.setRealm("Android_OA");
            GetVersionUrlsRequest request = new GetVersionUrlsRequest(this.mActivity, cmd);
            request.setId(2);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request.call(), request.getClass().getSimpleName());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1:
                UpgradeInfoResponse r = ((GetUpgradeInfoRestResponse) response).getResponse();
                update(r.getTargetVersion(), r.getForceFlag());
                break;
            case 2:
                VersionUrlResponse versionUrlResp = ((GetVersionUrlsRestResponse) response).getResponse();
                // A reply without a response body ends the flow without saving the check time.
                if (versionUrlResp == null) {
                    return true;
                }
                // The dialog is skipped if the activity is already finishing, yet the check time
                // is still saved below.
                if (this.mActivity != null && !this.mActivity.isFinishing()) {
                    new VersionUpdateDialog(this.mActivity, this.mForced, versionUrlResp.getInfoUrl(), versionUrlResp.getDownloadUrl(), this).show();
                }
                saveTime();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only failures of the upgrade-info request give feedback; a failed URL request is
        // ignored. Error code 1 shows the same "no upgrade needed" toast as a successful check
        // that found nothing new.
        switch (request.getId()) {
            case 1:
                if (this.mSilent) {
                    break;
                } else if (errorCode == 1) {
                    ToastManager.showToastShort(this.mActivity, R.string.version_upgrade_noneed);
                    break;
                } else {
                    ToastManager.showToastShort(this.mActivity, R.string.version_upgrade_fail);
                    break;
                }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * These match the ids given to the two requests: 2 for the URL lookup and 1 for the upgrade
     * info.
     */
    public static final int REST_VERSION_URLS = 2;
    public static final int REST_UPGRADE_INFO = 1;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
