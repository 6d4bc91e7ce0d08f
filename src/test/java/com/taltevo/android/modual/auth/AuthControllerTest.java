package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;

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
        shadow.clearNextStartedActivities();

        assertTrue(AuthController.auth(activity, "community_commercial"));
        assertEquals(EnterpriseAuthByEmailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertTrue(AuthController.auth(activity, "community_residential"));
        assertEquals(AddressEditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertFalse(AuthController.auth(activity, "unknown"));
        assertFalse(AuthController.auth(activity, null));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void theNamespaceDetailKeepsTheCommunityTypeThatPicksTheStrategy() {
        StandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetNamespaceDetailCommand cmd = new GetNamespaceDetailCommand();
        cmd.setNamespaceId(1);
        GetNamespaceDetailRequest request = new GetNamespaceDetailRequest(activity, cmd);
        RestRequestManager.addRequest(request.call(), this);
        StandIn.await(() -> "community_mix".equals(
                SharedPreferenceManager.getString(activity, SharedPreferenceManager.KEY_NAMESPACE_COMMUNITY_TYPE, null)));
        assertEquals(activity.getString(R.string.menu_family_info), AuthUtils.getAuthTypeName(activity));
    }
}
