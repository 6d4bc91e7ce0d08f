/*
 * Builds a developer settings screen from preference XML. The activity shows no header list of its
 * own: it loads the headers and at once opens the first one's fragment. GeneralPreferenceFragment
 * wires its preferences to two shared listeners, onClick and onChange, which dispatch on the
 * preference key. Depending on the key, these listeners change ELog flags, export data through
 * Controller, open pages, or switch the server base and force a fresh logon. The fragment must run
 * findViews before initializeConfigs, because the second reads the fields the first assigns.
 */
package com.taltevo.android.developer;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

public class DeveloperOptionsActivity extends PreferenceActivity {
    /**
     * Starts this screen from any context with a plain explicit intent and no extra flags.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, DeveloperOptionsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Masks screenLayout down to its size class and compares it with XLARGE. A size class of 4
     * (xlarge) returns true, while 3 (large) returns false.
     */
    private static boolean isXLargeTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Shared summary updater. List preferences show the label of the chosen entry, and every other
     * preference shows the raw value as text.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);

                // findIndexOfValue returns -1 for a value that is not among the entries, so the
                // summary is cleared rather than indexed out of range.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
            } else {
                preference.setSummary(stringValue);
            }
            // Returning true lets the preference store the new value.
            return true;
        }
    };

    /**
     * Attaches the summary listener and then calls it once with the stored string, so the summary
     * is filled in before any change. A missing key is treated as "".
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Two panes are used only on xlarge screens.
     */
    @Override
    public boolean onIsMultiPane() {
        return isXLargeTablet(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_developer_headers, target);
        // With no headers there is nothing to open, so the activity stays up.
        if(target == null || target.size() <= 0)
            return;
        // The header list is never shown: this activity finishes and the first header is opened
        // directly in a new screen, on a tablet's two panes as well.
        this.finish();
        Header header = target.get(0);
        startWithFragment(header.fragment, header.fragmentArguments, null, 0, header.breadCrumbTitleRes, header.breadCrumbShortTitleRes);
    }

    /**
     * PreferenceActivity checks fragment names that come in through an intent against this method.
     * Only the base class and GeneralPreferenceFragment pass, so any other header fragment would
     * be refused.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        private SwitchPreference prefLoggable;
        private SwitchPreference prefConsole;
        private Preference prefServerConfig;
        private Preference prefVersion;
        private Preference prefInternalBrowser;
        private ListPreference mListPreference;
        private SwitchPreference prefCheckOutLog;



        /**
         * Click handler shared by several preferences, keyed by preference key. Returning true
         * marks the click as handled, and unknown keys return false.
         */
        OnPreferenceClickListener onClick = new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (preference == null) {
                    return false;
                }
                switch (preference.getKey()) {
                    // For a SwitchPreference, the library runs the change listener before this
                    // click listener. Switching logging on therefore sets ELog loggable first, and
                    // the channel dialog then opens; switching it off shows nothing.
                    case "developer_options_loggable": {
                        if (ELog.isLoggable()) {
                            showLoggableDialog();
                        }
                        break;
                    }
                    // Writes the database out first, then shows the output path as the summary.
                    case "developer_options_check_out_db": {
                        controller.writeOutDB();
                        preference.setSummary(Controller.getOutPathDb());
                        break;
                    }
                    case "developer_options_check_out_preference": {
                        preference.setSummary(Controller.getOutPathSharedPrefs());
                        controller.writeOutSharedPrefs();
                        break;
                    }
                    case "developer_options_js_sdk": {
                        UrlHandler.redirect(getActivity(), "file:///android_asset/www/html/api.html");
                        break;
                    }
                    // Builds a capability with QR, smart and my-key support all set to 1. It
                    // stores the capability as JSON through CacheDoorKey before starting the
                    // access control screen.
                    case "developer_options_access_control": {
                        AccessCapability mCurrentCapability = new AccessCapability();
                        mCurrentCapability.setIsSupportQR(1);
                        mCurrentCapability.setIsSupportSmart(1);
                        mCurrentCapability.setIsShowMyKey(1);
                        CacheDoorKey.cacheAccessCapapility(getActivity(), GsonHelper.toJson(mCurrentCapability));
                        AccesscontrolActivity.actionActivity(getActivity(), "门禁", 0x00000002, 0x00);
                        break;
                    }
                    // Flips the SD-card log flag from ELog's current value, not from the switch
                    // state, and applies the same value to both VolleyTrigger and ELog. The two
                    // stay in step because initializeConfigs seeds the switch from ELog.
                    case "developer_options_check_out_log": {
                        boolean enable = !ELog.isWriteLogToSDCard();
                        VolleyTrigger.setCheckoutLogToSDCard(enable);
                        ELog.setWriteLogToSDCard(enable);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }

        };

        /**
         * Assigned in initializeConfigs; onClick uses it for the database and preference exports.
         */
        private Controller controller;
        /**
         * Change handler keyed by preference key. Returning false rejects the new value, so the
         * preference keeps what it had.
         */
        OnPreferenceChangeListener onChange = new OnPreferenceChangeListener(){

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                switch (preference.getKey()) {
                    case "developer_options_loggable":
                        // The switch delivers a Boolean, so the cast unboxes it directly.
                        if ((boolean) newValue) {
                            ELog.setLoggable(true);
                        }else {
                            ELog.setLoggable(false);
                        }
                        break;
                    // The typed server and the picked server go through the same path. A null or
                    // empty value is rejected, and any other value becomes the new server base.
                    case "developer_options_server_config":
                    case "developer_options_server_list":
                        if (newValue == null) {
                            return false;
                        }
                        if (Utils.isNullString((String) newValue)) {
                            return false;
                        }
                        StaticUtils.setServerBase((String) newValue);
                        // After the base changes, the user is put offline and the logon screen is
                        // started. Volley is then re-initialised so later requests use the new
                        // base, and this screen is closed.
                        LocalPreferences.offLine(getActivity());
                        LogonActivity.actionActivity(getActivity());
                        TaltevoApp.initializeVolley();
                        getActivity().finish();
                        break;
                    // Opens the typed address in the in-app browser. Null and empty input are
                    // refused.
                    case "developer_options_internal_browser":
                        if (newValue == null) {
                            return false;
                        }
                        if (Utils.isNullString((String) newValue)) {
                            return false;
                        }
                        UrlHandler.redirect(getActivity(), (String) newValue);
                        break;

                    default:
                        return false;
                }
                return true;
            }

        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The preferences must be inflated before any findPreference call below, or those
            // lookups return null.
            addPreferencesFromResource(R.xml.pref_developer_general);
            // Without this the fragment would not receive the home item in onOptionsItemSelected.
            setHasOptionsMenu(true);

            // The listener set here is replaced by onChange in initializeConfigs, so the binding
            // only supplies the first summary.
            bindPreferenceSummaryToValue(findPreference("developer_options_server_config"));
            findViews();
            initializeConfigs();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // The action bar's up arrow closes the whole activity.
            if (id == android.R.id.home) {
                getActivity().finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        private void findViews() {
            prefConsole = (SwitchPreference) findPreference("developer_options_console");
            prefLoggable = (SwitchPreference) findPreference("developer_options_loggable");
            prefServerConfig = findPreference("developer_options_server_config");
            prefVersion = findPreference("developer_options_version_info");
            prefInternalBrowser = findPreference("developer_options_internal_browser");
            prefCheckOutLog = (SwitchPreference) findPreference("developer_options_check_out_log");
            mListPreference = (ListPreference) findPreference("developer_options_server_list");

        }


        private void initializeConfigs() {
            controller = Controller.getInstance(TaltevoApp.getContext());
            prefVersion.setEnabled(false);
            // The version summary is a read-only line: the preference is disabled, and its text is
            // formatted from channel, track pid, version, version code, package, the literal
            // values 1 and "release", and the pay server base.
            prefVersion.setSummary(getString(R.string.developer_option_version_info, StaticUtils.getChannel(), String.valueOf(StaticUtils.getTrackPid()),
                    StaticUtils.getVersion(), String.valueOf(StaticUtils.getVersionCode()), StaticUtils.getPackageName(), 1, "release", StaticUtils.getPayServerBase()));

            // The XML must declare these keys as EditTextPreference (and the server list as a
            // ListPreference), or the casts here fail. The field starts out holding the current
            // server base.
            prefServerConfig.setDefaultValue(StaticUtils.getServerBase());
            prefServerConfig.setSummary(StaticUtils.getServerBase());
            ((EditTextPreference)prefServerConfig).setText(StaticUtils.getServerBase());
            prefServerConfig.setOnPreferenceChangeListener(onChange);

            mListPreference.setSummary(StaticUtils.getServerBase());
            mListPreference.setOnPreferenceChangeListener(onChange);
            prefInternalBrowser.setOnPreferenceChangeListener(onChange);
            ((EditTextPreference)prefInternalBrowser).setText("http://");
            prefLoggable.setChecked(ELog.isLoggable());
            prefCheckOutLog.setChecked(ELog.isWriteLogToSDCard());
            prefCheckOutLog.setSummary(Controller.OUT_PATH_BASE_LOG);

            prefLoggable.setOnPreferenceChangeListener(onChange);
            prefLoggable.setOnPreferenceClickListener(onClick);
            prefCheckOutLog.setOnPreferenceClickListener(onClick);
            findPreference("developer_options_check_out_db").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_check_out_preference").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_js_sdk").setOnPreferenceClickListener(onClick);
            findPreference("developer_options_access_control").setOnPreferenceClickListener(onClick);

            // In non-debuggable builds, the console and SD-card log switches are disabled. SD-card
            // logging is also forced off in both ELog and VolleyTrigger, whatever the saved state
            // was.
            if (!StaticUtils.isDebuggable()) {
                prefConsole.setDefaultValue(false);
                prefConsole.setEnabled(false);
                prefCheckOutLog.setEnabled(false);
                ELog.setWriteLogToSDCard(false);
                VolleyTrigger.setCheckoutLogToSDCard(false);
            }
        }

        /**
         * Multi-choice dialog for four extra log channels. Item positions 0 to 3 match the slots
         * of defaultSelectedStatus, which starts from the current ELog flags.
         */
        private void showLoggableDialog() {
            final String[] items = { "Network", "DebugInfo", "Pushserver", "WebSocket" };
            final boolean[] defaultSelectedStatus = new boolean[items.length];
            defaultSelectedStatus[0] = ELog.isNetworkLoggable();
            defaultSelectedStatus[1] = ELog.isDebugInfoLoggable();
            defaultSelectedStatus[2] = ELog.isPushServerLoggable();
            defaultSelectedStatus[3] = ELog.isWebSocketLoggable();
            new  AlertDialog.Builder(getActivity())
                    .setTitle("Extra Channel")
                    .setMultiChoiceItems(items, defaultSelectedStatus, new OnMultiChoiceClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Ticks only update the local array; ELog is untouched until OK is
                            // pressed.
                            defaultSelectedStatus[which] = isChecked;
                        }
                    })
                    .setPositiveButton("OK", new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK writes all four channel flags, unticked ones included. Cancel
                            // drops the array, so the next opening reads the flags from ELog
                            // again.
                            if (defaultSelectedStatus[0]) {
                                ELog.setNetworkLoggable(true);
                            }else {
                                ELog.setNetworkLoggable(false);
                            }
                            if (defaultSelectedStatus[1]) {
                                ELog.setDebugInfoLoggable(true);
                            }else {
                                ELog.setDebugInfoLoggable(false);
                            }
                            if (defaultSelectedStatus[2]) {
                                ELog.setPushServerLoggable(true);
                            }else {
                                ELog.setPushServerLoggable(false);
                            }
                            if (defaultSelectedStatus[3]) {
                                ELog.setWebSocketLoggable(true);
                            }else {
                                ELog.setWebSocketLoggable(false);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

        }

    }

}
