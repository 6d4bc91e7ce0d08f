/*
 * Enters a nickname on AccountInfoCompleteActivity and confirms it. The test then checks that the
 * name reached both PlatformServer's setUserInfo call and the local user cache, and that the
 * screen finished with RESULT_OK.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoCompleteActivityTest {

    @Test
    public void savesTheNicknameOfANewAccount() {
        StandIn.start();
        AccountInfoCompleteActivity activity = Robolectric.buildActivity(AccountInfoCompleteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("New User");
        activity.findViewById(R.id.btn_confirm).performClick();

        // Waits for the screen to finish before reading the recorded call, the cache and the
        // result code.
        StandIn.await(activity::isFinishing);
        assertEquals("New User", PlatformServer.lastCall("/user/setUserInfo").fields.get("nickName"));
        assertEquals("New User", UserCacheSupport.get(activity).getNickName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
