/*
 * Signs up on SignUpActivity in two stages. First the phone and password go to signupByAppKey,
 * with the password as its SHA-256 digest, and the verify layout is shown. Then the typed code
 * goes to verifyAndLogon together with a sign-up token, after which the user is logged in and
 * MainActivity is started.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stubs.PlatformServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void signsUpWithTheCodeSentAndSignsTheNewUserIn() {
        StandIn.start();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret2");
        // Pressing next starts the first stage before any code has been entered.
        activity.findViewById(R.id.btn_next).performClick();

        // The verify layout turning visible marks the end of the first stage, so the signup call
        // is read only then.
        StandIn.await(() -> activity.findViewById(R.id.layout_verify).getVisibility() == View.VISIBLE);
        PlatformServer.Call signUp = PlatformServer.lastCall("/user/signupByAppKey");
        assertEquals("13900000000", signUp.fields.get("identifier"));
        assertEquals(EncryptUtils.digestSHA256("secret2"), signUp.fields.get("password"));

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("654321");
        // The screen takes one click in 500 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_confirm).performClick();
        StandIn.await(activity::isFinishing);
        PlatformServer.Call verify = PlatformServer.lastCall("/user/verifyAndLogon");
        // The token sent is one the user never typed; the screen supplies it alongside the code.
        assertEquals("stub-signup-token-10002", verify.fields.get("signupToken"));
        assertEquals("654321", verify.fields.get("verificationCode"));
        assertTrue(LocalPreferences.isLoggedIn(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
