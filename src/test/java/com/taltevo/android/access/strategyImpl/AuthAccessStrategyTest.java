/*
 * Checks on a bare AppCompatActivity that AccessController.verify with Access.AUTH refuses a guest
 * and shows an AlertDialog, and accepts once the logon state preference is saved as 3. It then
 * checks that Router.open on the auth route starts AddressInfoActivity.
 */
package com.taltevo.android.access.strategyImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthAccessStrategyTest {

    @Test
    public void authAccessAsksAGuestToSignInAndLetsAUserOpenTheAddressList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertFalse(AccessController.verify(activity, Access.AUTH));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Order matters: the guest check runs first, against preferences holding no logon state,
        // and only then is state 3 written.
        LocalPreferences.saveInt(activity, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        assertTrue(AccessController.verify(activity, Access.AUTH));

        assertTrue(Router.open(activity, "zl://access/auth"));
        // Idling the main looper lets any start the route posted run before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        // If nothing was started, getNextStartedActivity returns null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(AddressInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
