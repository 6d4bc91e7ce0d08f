/*
 * Hosts SignUpSuccessFragment in FragmentLaunch and taps its community link. The test answers the
 * chooser that opens with community 2001, then checks that the screen loads that community's
 * scenes from PlatformServer and finishes with RESULT_OK.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignUpSuccessFragmentTest {

    @Test
    public void aCommunityChosenAfterSignUpBecomesTheCurrentOne() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLaunch.class)
                .putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, SignUpSuccessFragment.class.getName());
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        // Idling runs any work posted during setup, so the view is ready to be clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_view_community).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The chosen id comes back as a long extra, and the server call records it as the string
        // "2001".
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("key_community_id", 2001L));
        StandIn.await(activity::isFinishing);
        assertEquals("2001", PlatformServer.lastCall("/ui/user/listScenesByCommunityId").fields.get("communityId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
