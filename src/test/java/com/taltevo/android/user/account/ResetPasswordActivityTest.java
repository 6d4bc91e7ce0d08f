/*
 * Walks ResetPasswordActivity through its steps against PlatformServer. It sends a code to the
 * typed phone, has a mismatched confirmation refused, and, once the passwords match, verifies the
 * code and resets the password using its SHA-256 digest. The mismatch is caught locally: no verify
 * call is recorded and the screen stays open.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.stubs.PlatformServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void sendsACodeVerifiesItAndSetsTheNewPassword() {
        StandIn.start();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_vcode_triggle).performClick();
        // The trigger turns disabled after the code request, so the test waits on that before
        // reading the identifier sent.
        StandIn.await(() -> !activity.findViewById(R.id.tv_vcode_triggle).isEnabled());
        assertEquals("13800000000", PlatformServer.lastCall("/user/sendVerificationCodeByResetIdentifier").fields.get("identifier"));

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("111111");
        // One second is run on the looper clock before each confirm press, so any time-based guard
        // on repeated clicks has lapsed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("newpass2");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Idling runs what the press posted before the toast is read.
        ShadowLooper.idleMainLooper();
        // Two different passwords are refused before anything is sent.
        assertEquals(activity.getString(R.string.toast_sign_in_passwd_unconherence), ShadowToast.getTextOfLatestToast());
        assertNull(PlatformServer.lastCall("/user/verifyResetIdentifierCode"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("newpass1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_confirm).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("111111", PlatformServer.lastCall("/user/verifyResetIdentifierCode").fields.get("verificationCode"));
        // The reset names the phone from the first step and carries the digest of the new
        // password.
        PlatformServer.Call reset = PlatformServer.lastCall("/user/resetPassword");
        assertEquals("13800000000", reset.fields.get("identifier"));
        assertEquals(EncryptUtils.digestSHA256("newpass1"), reset.fields.get("newPassword"));
    }
}
