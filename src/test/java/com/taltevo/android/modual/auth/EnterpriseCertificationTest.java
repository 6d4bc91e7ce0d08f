/*
 * Covers picking an enterprise by search and certifying through a work email. Both tests wait on
 * the screen after each step. They then read the fields of PlatformServer's last call to the
 * matching path and check the result the activity returns or the next view it shows.
 */
package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.enterpriseauth.EnterpriseChoosenActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificationTest {

    @Test
    public void enterpriseSearchReturnsTheEnterprisePicked() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseChoosenActivity.class)
                .putExtra("key_enterprise_community_id", 2001L);
        EnterpriseChoosenActivity activity = Robolectric.buildActivity(EnterpriseChoosenActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.txt_search)).setText("Stub");
        ListView list = (ListView) activity.findViewById(R.id.list_search_result);
        // The wait counts 2 results plus footer views; the community id from the intent goes out
        // as "2001".
        StandIn.await(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        assertEquals("2001", PlatformServer.lastCall("/enterprise/searchEnterprise").fields.get("communityId"));

        // Position 1 is the second result, returned as enterprise 3002 under KEY_ENTERPRISE_ID.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3002L, shadowOf(activity).getResultIntent().getLongExtra(EnterpriseChoosenActivity.KEY_ENTERPRISE_ID, 0));
    }

    @Test
    public void certificationByEmailAppliesToTheEnterpriseAndEndsOnceVerified() {
        StandIn.start();
        EnterpriseAuthByEmailActivity activity = Robolectric.buildActivity(EnterpriseAuthByEmailActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_email)).setText("me@stub.example");
        activity.findViewById(R.id.btn_next).performClick();
        // The list view is awaited rather than assumed, since it shows up after the email lookup.
        StandIn.await(() -> activity.findViewById(R.id.list) != null);
        assertEquals("me@stub.example", PlatformServer.lastCall("/org/listOrganizationsByEmail").fields.get("email"));

        ListView enterprises = (ListView) activity.findViewById(R.id.list);
        enterprises.performItemClick(null, 0, 0);
        // Picking the first enterprise sends an email application for 3001, and the test waits for
        // a done button before checking it.
        StandIn.await(() -> activity.findViewById(R.id.btn_done) != null);
        assertEquals("3001", PlatformServer.lastCall("/org/applyForEnterpriseContactByEmail").fields.get("organizationId"));

        activity.findViewById(R.id.btn_done).performClick();
        StandIn.await(activity::isFinishing);
        // After finishing, a scene list request is expected to have been recorded.
        assertTrue(PlatformServer.lastCall("/ui/user/listUserRelatedScenes") != null);
    }
}
