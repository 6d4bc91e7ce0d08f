/*
 * Fills the old password and the new one twice on PasswordModifyActivity, then confirms through
 * its menu. The test checks that setPassword received SHA-256 digests of both passwords, not the
 * typed text.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest {

    @Test
    public void changesThePasswordSendingBothAsDigests() {
        StandIn.start();
        PasswordModifyActivity activity = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_passwd)).setText("oldpass1");
        ((EditText) activity.findViewById(R.id.et_passwd_new)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_passwd_new_cfm)).setText("newpass1");
        // The confirm action lives in the options menu; clickMenuItem returns whether the activity
        // handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_user_modify_ok));

        // The recorded call is read only after the screen has finished.
        StandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/user/setPassword");
        assertEquals(EncryptUtils.digestSHA256("oldpass1"), call.fields.get("oldPassword"));
        assertEquals(EncryptUtils.digestSHA256("newpass1"), call.fields.get("newPassword"));
    }
}
