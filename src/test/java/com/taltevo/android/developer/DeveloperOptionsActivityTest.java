/*
 * Checks the developer options screen. Changing the server address preference stores the new base,
 * signs the user out, starts the sign-in screen and finishes. On an extra-large screen the
 * activity instead starts a new screen naming the general preference fragment and finishes, rather
 * than showing the settings itself.
 */
package com.taltevo.android.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsActivityTest {

    @Test
    public void switchingTheServerSignsOutAndGoesToSignIn() {
        // Seeds a stored logon state, so the isLoggedIn check after the change shows that the
        // switch cleared it.
        LocalPreferences.saveInt(RuntimeEnvironment.getApplication(), LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        // These extras open the general fragment directly with no header list, so get(0) below
        // finds that fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeveloperOptionsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, DeveloperOptionsActivity.GeneralPreferenceFragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        DeveloperOptionsActivity activity = Robolectric.buildActivity(DeveloperOptionsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        EditTextPreference server = (EditTextPreference) fragment.findPreference("developer_options_server_config");

        // The change listener is called directly with a loopback address, as an edit would call
        // it, and must accept the value by returning true.
        assertTrue(server.getOnPreferenceChangeListener().onPreferenceChange(server, "http://127.0.0.1:8060"));
        assertEquals("http://127.0.0.1:8060", StaticUtils.getServerBase());
        assertFalse(LocalPreferences.isLoggedIn(activity));
        assertEquals(LogonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletTheSettingsStillOpenInANewScreen() {
        DeveloperOptionsActivity activity = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeveloperOptionsActivity.GeneralPreferenceFragment.class.getName(), next.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        assertTrue(activity.isFinishing());
    }
}
