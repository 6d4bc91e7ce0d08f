/*
 * Covers LogonActivity's sign-in paths against PlatformServer: phone and password, with the
 * password sent as its SHA-256 digest; a local refusal of an empty password that sends nothing;
 * and sign-in by a code sent to the phone. After sign-in the tests follow the next started screen
 * into MainActivity and wait for what it loads. That is either the user's scenes, or the family
 * entity the family route needs to open a conversation. The helpers start StandIn and fill the two
 * fields, find the main fragment by its tag, and run queued services as the device would.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.stubs.PlatformServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogonActivityTest {

    /**
     * Starts StandIn, builds a resumed LogonActivity and fills both fields without pressing
     * anything; each caller chooses the button.
     */
    private static LogonActivity start(String phone, String password) {
        StandIn.start();
        LogonActivity activity = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return activity;
    }

    @Test
    public void signsInWithPhoneAndPasswordAndGoesToTheMainScreen() {
        LogonActivity activity = start("13800000000", "secret1");
        activity.findViewById(R.id.btn_logon).performClick();

        StandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/user/logon");
        assertEquals("13800000000", call.fields.get("userIdentifier"));
        assertEquals(EncryptUtils.digestSHA256("secret1"), call.fields.get("password"));
        assertTrue(LocalPreferences.isLoggedIn(activity));
        // The uid stored locally after sign-in must be 10001, the value this logon yields.
        assertEquals(10001L, LocalPreferences.getUid(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyPassword() {
        LogonActivity activity = start("13800000000", "");
        activity.findViewById(R.id.btn_logon).performClick();
        // Idling the main looper runs anything the click posted before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.toast_sign_in_passwd), ShadowToast.getTextOfLatestToast());
        assertNull(PlatformServer.lastCall("/user/logon"));
        assertFalse(LocalPreferences.isLoggedIn(activity));
        assertFalse(activity.isFinishing());
    }

    /** Signing in by code after a guest start: the main screen loads the user's scenes, as after a password. */
    @Test
    public void signsInWithACodeSentToThePhone() {
        StandIn.start();
        // The app is first started as from the launcher and torn down once its main fragment is
        // shown, so the later code sign-in follows a guest start.
        ActivityController<MainActivity> guest = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        StandIn.await(() -> mainScreenOf(guest.get()) != null);
        guest.pause().stop().destroy();

        LogonActivity activity = start("13800000000", "");
        activity.findViewById(R.id.tv_switch_mode).performClick();
        // The screen takes one click in 500 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_vcode_triggle).performClick();
        // Waiting for the trigger to turn disabled gives the code request time to be recorded
        // before its identifier is read.
        StandIn.await(() -> !activity.findViewById(R.id.tv_vcode_triggle).isEnabled());
        assertEquals("13800000000", PlatformServer.lastCall("/user/resendVerificationCodeByIdentifierAndAppKey").fields.get("identifier"));

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
        // A second second on the looper clock passes the click guard again before the logon button
        // is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_logon).performClick();
        StandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/user/verifyAndLogon");
        assertEquals("13800000000", call.fields.get("identifier"));
        assertEquals("123456", call.fields.get("verificationCode"));
        assertTrue(LocalPreferences.isLoggedIn(activity));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The main screen built from the intent that sign-in started must both request the user's
        // scenes and show its main fragment.
        StandIn.await(() -> PlatformServer.lastCall("/ui/user/listUserRelatedScenes") != null && mainScreenOf(main) != null);
    }

    @Test
    public void theFamilyChatOpensRightAfterSignIn() {
        LogonActivity activity = start("13800000000", "secret1");
        activity.findViewById(R.id.btn_logon).performClick();
        StandIn.await(activity::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Each poll runs the services started so far before checking EntityCache for family 4001,
        // since the test relies on them to fill it.
        StandIn.await(() -> {
            runStartedServices();
            return EntityCache.get(main, UserCurrentEntityType.FAMILY.getCode(), 4001L) != null;
        });

        // With the family cached, the family route opens ConversationActivity.
        Router.open(main, "zl://family/d?familyId=4001");
        assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment mainScreenOf(MainActivity main) {
        // Returns null until MainFragment has been added under its class name as the tag.
        return main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    /** Runs the services the app has started, as the phone does (each IntentService on its own worker). */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The queue is re-read on each pass, so services started by a service run here are run
        // too, until none remain.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                // The service class comes from the package manager's resolution of the intent. It
                // is then built, created and given a single startCommand with start id 1.
                Class<?> type = Class.forName(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
                Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
