/*
 * Runs the settings screen. The new-message switch mirrors a server-side mute flag for the user:
 * it is loaded when the view is created, each user toggle sends an update, and a failed update
 * reloads the flag to put the switch back. Voice, vibration and shake are local settings saved on
 * every toggle, and the shake row shows only when the namespace byte in the arguments is non-zero.
 * Password, version and sign-out rows share one click listener. Request ids let the shared
 * RestCallback methods tell the three server calls apart.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.version.VersionChecker;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserNotificationSettingRequest;
import com.taltevo.android.rest.user.LogonOffRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.GetUserNotificationSettingRestResponse;
import com.taltevo.rest.user.UserNotificationSettingDTO;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings, from the main screen's drawer: whether the user is notified of new messages (kept by the server),
 * their sound and vibration, shaking the phone to open a door (where the namespace offers it), the password, the
 * version, and signing out.
 */
public class SettingsFragment extends BaseFragment implements RestCallback {
    private static final String KEY_SHAKE_NAMESPACE = "key_shake_open_door_namespace";
    private static final String KEY_SHAKE_USER = "key_shake_open_door_user";
    /**
     * Set on each request and switched on in the callbacks, so each id must stay distinct.
     */
    private static final int REST_GET_NOTIFICATION = 1;
    private static final int REST_UPDATE_NOTIFICATION = 2;
    private static final int REST_LOGOFF = 3;

    private CompoundButton mSwitchNotification;
    /**
     * True only while bindNotification sets the switch, so showing the server's value is not sent
     * back as an update.
     */
    private boolean mBinding;

    public static void actionActivity(Context context, byte shakeOpenDoorNamespace, byte shakeOpenDoorUser) {
        Bundle args = new Bundle();
        // The page title comes from the same string resource as the drawer entry.
        args.putString("displayName", context.getString(R.string.main_drawer_setting));
        args.putByte(KEY_SHAKE_NAMESPACE, shakeOpenDoorNamespace);
        args.putByte(KEY_SHAKE_USER, shakeOpenDoorUser);
        FragmentLaunch.launch(context, SettingsFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwitchNotification = (CompoundButton) view.findViewById(R.id.switch_notification);
        mSwitchNotification.setOnCheckedChangeListener((button, checked) -> {
            // Only a change made by the user, not one made by bindNotification, reaches the
            // server.
            if (!mBinding) {
                updateNotification(checked);
            }
        });

        CompoundButton voice = (CompoundButton) view.findViewById(R.id.switch_voice);
        voice.setChecked(SharedPreferenceManager.getNotificationVoice(getContext()));
        voice.setOnCheckedChangeListener((button, checked) -> SharedPreferenceManager.saveNotificationVoice(getContext(), checked));

        CompoundButton vibration = (CompoundButton) view.findViewById(R.id.switch_vibration);
        vibration.setChecked(SharedPreferenceManager.getNotificationVibraton(getContext()));
        vibration.setOnCheckedChangeListener((button, checked) -> SharedPreferenceManager.saveNotificationVibration(getContext(), checked));

        CompoundButton shake = (CompoundButton) view.findViewById(R.id.switch_shake);
        // getByte yields 0 for a missing key, so missing arguments also hide the shake row; the
        // switch is still bound either way.
        boolean namespaceShake = getArguments() != null && getArguments().getByte(KEY_SHAKE_NAMESPACE) != 0;
        view.findViewById(R.id.layout_shake).setVisibility(namespaceShake ? View.VISIBLE : View.GONE);
        shake.setChecked(SharedPreferenceManager.getShakeConfig(getContext()));
        shake.setOnCheckedChangeListener((button, checked) -> SharedPreferenceManager.saveShakeConfig(getContext(), checked));

        view.findViewById(R.id.layout_password).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.layout_version).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.btn_logoff).setOnClickListener(mMildClickListener);

        loadNotification();
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_password:
                    startActivity(new Intent(getActivity(), PasswordModifyActivity.class));
                    break;
                case R.id.layout_version:
                    VersionChecker.checkUp(getActivity(), false);
                    break;
                case R.id.btn_logoff:
                    logoff();
                    break;
                default:
                    break;
            }
        }
    };

    /** The notification setting of the user as a target of its own. */
    private void loadNotification() {
        GetUserNotificationSettingCommand cmd = new GetUserNotificationSettingCommand();
        // The setting is read with the user as target: type USER and the user's own uid as id.
        cmd.setTargetType(EntityType.USER.getCode());
        cmd.setTargetId(LocalPreferences.getUid(getContext()));
        GetUserNotificationSettingRequest request = new GetUserNotificationSettingRequest(getContext(), cmd);
        request.setId(REST_GET_NOTIFICATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateNotification(boolean notify) {
        UpdateUserNotificationSettingCommand cmd = new UpdateUserNotificationSettingCommand();
        cmd.setTargetType(EntityType.USER.getCode());
        cmd.setTargetId(LocalPreferences.getUid(getContext()));
        // On maps to the NONE flag and off to MUTE.
        cmd.setMuteFlag(notify ? UserMuteNotificationFlag.NONE.getCode() : UserMuteNotificationFlag.MUTE.getCode());
        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(getContext(), cmd);
        request.setId(REST_UPDATE_NOTIFICATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void logoff() {
        LogonOffRequest request = new LogonOffRequest(getContext());
        request.setId(REST_LOGOFF);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Signed out on this phone whatever the server answered: the session goes, the push connection closes, and the
     * sign-in screen opens.
     */
    private void onLogoff() {
        // Local sign-out order: session marked offline, push connection closed, LogoffEvent
        // posted, then the sign-in screen opened and this activity finished; callers check
        // isFinishing first because getActivity() is used here.
        LocalPreferences.offLine(getContext());
        TaltevoApp.getClientController().disconnect(true);
        EventBus.getDefault().post(new LogoffEvent());
        LogonActivity.actionActivity(getContext());
        getActivity().finish();
    }

    private void bindNotification(Byte muteFlag) {
        // The flag is raised around setChecked so the change listener skips the update call.
        mBinding = true;
        // The switch is on unless the flag decodes to MUTE.
        mSwitchNotification.setChecked(UserMuteNotificationFlag.MUTE != UserMuteNotificationFlag.fromCode(muteFlag));
        mBinding = false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (isFinishing()) {
            return true;
        }
        switch (request.getId()) {
            case REST_GET_NOTIFICATION:
                // The cast relies on REST_GET_NOTIFICATION being set only on the notification
                // query.
                UserNotificationSettingDTO setting = ((GetUserNotificationSettingRestResponse) response).getResponse();
                // A null setting leaves the switch as it is.
                if (setting != null) {
                    bindNotification(setting.getMuteFlag());
                }
                break;
            case REST_LOGOFF:
                onLogoff();
                break;
            // A successful update needs no action, since the switch already shows the user's
            // choice.
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Sign-out finishes on the phone even when the server call fails.
        if (request.getId() == REST_LOGOFF && !isFinishing()) {
            onLogoff();
            return true;
        }
        // A failed update reloads the server's value, which binds the switch back without sending
        // another update.
        if (request.getId() == REST_UPDATE_NOTIFICATION && !isFinishing()) {
            loadNotification();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown only for sign-out, and any state other than RUNNING hides it.
        if (request.getId() != REST_LOGOFF) {
            return;
        }
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
