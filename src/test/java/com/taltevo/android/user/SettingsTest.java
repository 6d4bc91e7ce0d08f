/*
 * Opens the settings screen through SettingsFragment.actionActivity inside FragmentLaunch and
 * waits for its notification-setting fetch from PlatformServer. It then flips the switch, checks
 * the update that was sent, and signs out. The switch is read only after the fetch has been
 * recorded, and the sign-out check comes last because it finishes the screen.
 */
package com.taltevo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsTheServersNotificationSettingChangesItAndSignsOut() {
        StandIn.start();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivity starts an intent; the test takes that intent and builds FragmentLaunch
        // from it itself.
        SettingsFragment.actionActivity(main, (byte) 0, (byte) 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();

        StandIn.await(() -> PlatformServer.lastCall("/user/getUserNotificationSetting") != null);
        CompoundButton notification = (CompoundButton) activity.findViewById(R.id.switch_notification);
        // The switch first shows unchecked, from the fetched setting; checking it must send
        // muteFlag "0".
        StandIn.await(() -> !notification.isChecked());
        notification.setChecked(true);
        StandIn.await(() -> PlatformServer.lastCall("/user/updateUserNotificationSetting") != null);
        assertEquals("0", PlatformServer.lastCall("/user/updateUserNotificationSetting").fields.get("muteFlag"));

        activity.findViewById(R.id.btn_logoff).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals(LogonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(PlatformServer.lastCall("/user/logoff"));
    }
}
