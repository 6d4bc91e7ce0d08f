package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthControllerTest {

    @Test
    public void authRunsTheStrategyOfTheCommunityType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        assertTrue(AuthController.auth(activity, "community_mix", true));
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        assertEquals(CommunityChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(1001, choose.requestCode);

        assertTrue(AuthController.auth(activity, "community_commercial"));
        assertEquals(EnterpriseAuthByEmailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertTrue(AuthController.auth(activity, "community_residential"));
        assertEquals(AddressEditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertFalse(AuthController.auth(activity, "unknown"));
        assertFalse(AuthController.auth(activity, null));
        assertNull(shadow.getNextStartedActivity());
    }
}
