/*
 * Walks the two-screen phone change against stub servers: the old number is verified with a code,
 * then a new number gets a code and replaces the cached phone. Each step clicks a control, waits
 * through StandIn.await for a visible change such as a disabled code trigger or a finishing
 * screen, and then checks what the stub platform server recorded.
 */
package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VerifyOldPhoneForChangeActivityTest {

    @Test
    public void verifiesTheOldPhoneThenChangesToTheNewOne() {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.setPhones(Collections.singletonList("13800000000"));
        // The old-phone screen takes the number to verify from this cached user.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);

        VerifyOldPhoneForChangeActivity old = Robolectric.buildActivity(VerifyOldPhoneForChangeActivity.class).setup().get();
        old.findViewById(R.id.btn_change).performClick();
        // Lets main-looper work posted by the click run before the next click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        old.findViewById(R.id.tv_vcode_triggle).performClick();
        // Waits for the code trigger to turn disabled, the visible result of asking for a code.
        StandIn.await(() -> !old.findViewById(R.id.tv_vcode_triggle).isEnabled());
        ((EditText) old.findViewById(R.id.et_vcode)).setText("222222");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Confirming sends the entered code; the screen then finishes and starts the new-phone
        // step.
        old.findViewById(R.id.btn_confirm).performClick();
        StandIn.await(old::isFinishing);
        assertEquals("222222", PlatformServer.lastCall("/user/verifyResetIdentifierCode").fields.get("verificationCode"));
        assertEquals(VerifyNewPhoneForChangeActivity.class.getName(),
                shadowOf(old).getNextStartedActivity().getComponent().getClassName());

        // Both steps call /user/verifyResetIdentifierCode, so clearing here keeps the later
        // not-null check from passing on the first step's call.
        PlatformServer.clearCalls();
        // Built directly rather than from the started intent; only the started screen's class is
        // checked above.
        VerifyNewPhoneForChangeActivity next = Robolectric.buildActivity(VerifyNewPhoneForChangeActivity.class).setup().get();
        ((EditText) next.findViewById(R.id.et_phone)).setText("13900000000");
        next.findViewById(R.id.tv_vcode_triggle).performClick();
        StandIn.await(() -> !next.findViewById(R.id.tv_vcode_triggle).isEnabled());
        assertEquals("13900000000", PlatformServer.lastCall("/user/sendVerificationCodeByResetIdentifier").fields.get("identifier"));
        ((EditText) next.findViewById(R.id.et_vcode)).setText("333333");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next.findViewById(R.id.btn_confirm).performClick();
        StandIn.await(next::isFinishing);
        assertNotNull(PlatformServer.lastCall("/user/verifyResetIdentifierCode"));
        // The new number becomes the first cached phone.
        assertEquals("13900000000", UserCacheSupport.get(next).getPhones().get(0));
    }
}
