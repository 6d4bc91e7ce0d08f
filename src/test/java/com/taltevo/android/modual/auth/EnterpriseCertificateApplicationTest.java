/*
 * Covers the enterprise contact application and joining an enterprise by mail. The first test
 * opens the application form through FragmentLaunch, waits for the namespace's community to show,
 * hands the form an enterprise and submits it. It expects the request fields and an in-review
 * screen next. The second test starts from JoinEnterpriseByMailActivity, runs an email lookup and
 * moves to the application form. It expects that form to show the community passed in and the join
 * screen to finish along with it.
 */
package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth.JoinEnterpriseByMailActivity;
import com.taltevo.android.modual.auth.enterpriseauth.fragment.EnterpriseCertificateApplicationCreateFragment;
import com.taltevo.android.modual.auth.enterpriseauth.fragment.EnterpriseCertificateApplicationInReviewFragment;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificateApplicationTest {

    @Test
    public void applicationTakesTheNamespacesOnlyCommunityAndEndsInReview() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLaunch.class)
                .putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, EnterpriseCertificateApplicationCreateFragment.class.getName());
        // FragmentLaunch is given the fragment class by name, and the fragment is then found in
        // android.R.id.content.
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        EnterpriseCertificateApplicationCreateFragment fragment = (EnterpriseCertificateApplicationCreateFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TextView community = (TextView) activity.findViewById(R.id.tv_community);
        // The community name is filled in after a request, so the test waits for "Stub Tower"
        // before going on.
        StandIn.await(() -> "Stub Tower".equals(community.getText().toString()));

        // Request code 11 with these extras hands the fragment enterprise 3001 directly.
        fragment.onActivityResult(11, Activity.RESULT_OK,
                new Intent().putExtra("key_enterprise_id", 3001L).putExtra("key_enterprise_name", "Stub Company"));
        ((EditText) activity.findViewById(R.id.et_name)).setText("Stub User");
        // Submission goes through onOptionsItemMildSelected with the submit item.
        fragment.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_submit));
        StandIn.await(activity::isFinishing);

        Map<String, String> sent = PlatformServer.lastCall("/org/applyForEnterpriseContact").fields;
        assertEquals("3001", sent.get("organizationId"));
        assertEquals("Stub User", sent.get("contactName"));
        // The next screen is FragmentLaunch again, this time naming the in-review fragment.
        assertEquals(EnterpriseCertificateApplicationInReviewFragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
    }

    @Test
    public void joiningByMailLooksWithinTheCommunityOrAppliesAndThenCloses() {
        StandIn.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivity starts an intent from host, and the test builds the join screen from that
        // recorded intent.
        JoinEnterpriseByMailActivity.actionActivity(host, 2001L, "Stub Park");
        JoinEnterpriseByMailActivity join = Robolectric.buildActivity(JoinEnterpriseByMailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) join.findViewById(R.id.et_email)).setText("me@stub.example");
        join.findViewById(R.id.btn_next).performClick();
        // The test waits for the list view to exist before checking the lookup, which is expected
        // to carry community id "2001".
        StandIn.await(() -> join.findViewById(R.id.list) != null);
        assertEquals("2001", PlatformServer.lastCall("/org/listOrganizationsByEmail").fields.get("communityId"));

        join.findViewById(R.id.tv_apply).performClick();
        FragmentLaunch apply = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(join).getNextStartedActivity()).setup().get();
        // The community name given to actionActivity, "Stub Park", is carried through to the
        // application form.
        assertEquals("Stub Park", ((TextView) apply.findViewById(R.id.tv_community)).getText().toString());
        EnterpriseCertificateApplicationCreateFragment fragment = (EnterpriseCertificateApplicationCreateFragment)
                apply.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.onActivityResult(11, Activity.RESULT_OK,
                new Intent().putExtra("key_enterprise_id", 3002L).putExtra("key_enterprise_name", "Stub Studio"));
        ((EditText) apply.findViewById(R.id.et_name)).setText("Stub User");
        fragment.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_submit));
        StandIn.await(apply::isFinishing);
        // Once the application form finishes, the join screen is expected to be finishing too.
        assertTrue(join.isFinishing());
        assertEquals("3002", PlatformServer.lastCall("/org/applyForEnterpriseContact").fields.get("organizationId"));
    }
}
