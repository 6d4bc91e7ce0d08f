/*
 * Checks how AuthController picks a strategy from a community type and where that type comes from.
 * The first test calls auth with each known type, an unknown type and null, and reads which screen
 * each call starts. The second test fetches the namespace detail and waits until the community
 * type is stored in shared preferences. It then checks the auth type name derived from that stored
 * type. The third test copies PlatformServer's data into a temp directory, changes two answers,
 * and points the stubs.data property at the copy. It then expects DataInitialFragment to send a
 * user without a valid scene to the commercial sign-up strategy.
 */
package com.taltevo.android.modual.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.SignUpSuccessFragment;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.stubs.PlatformServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthControllerTest {

    @Test
    public void authRunsTheStrategyOfTheCommunityType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The mix type, called with true, opens CommunityChooseActivity for a result with request
        // code 1001.
        assertTrue(AuthController.auth(activity, "community_mix", true));
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        assertEquals(CommunityChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(1001, choose.requestCode);
        // Clears any intents left from the first call, so the next read sees only what the
        // commercial call starts.
        shadow.clearNextStartedActivities();

        assertTrue(AuthController.auth(activity, "community_commercial"));
        assertEquals(EnterpriseAuthByEmailActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertTrue(AuthController.auth(activity, "community_residential"));
        assertEquals(AddressEditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // An unknown type and null both return false, and the final check shows neither started a
        // screen.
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
        // The response to this request is what stores the community type that the wait below
        // reads.
        RestRequestManager.addRequest(request.call(), this);
        StandIn.await(() -> "community_mix".equals(
                SharedPreferenceManager.getString(activity, SharedPreferenceManager.KEY_NAMESPACE_COMMUNITY_TYPE, null)));
        // With "community_mix" stored, the auth type name is the family-info menu string.
        assertEquals(activity.getString(R.string.menu_family_info), AuthUtils.getAuthTypeName(activity));
    }

    @Test
    public void dataInitialSendsAUserWithoutAValidSceneToTheSignUpStrategyOfTheNamespace() throws IOException {
        StandIn.start();
        // The copy keeps PlatformServer's own data directory unchanged while two answers are
        // altered for this test.
        Path data = Files.createTempDirectory("stub-data");
        try (Stream<Path> files = Files.walk(PlatformServer.dataDir())) {
            // The cast lets the filtered stream be walked in a for-each loop; only regular files
            // are copied.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The relative path is resolved as a string so the copy keeps the same layout;
                // parent directories are created first because Files.copy does not create them.
                Path copy = data.resolve(PlatformServer.dataDir().relativize(file).toString());
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy);
            }
        }
        // An empty scene list leaves the user with no valid scene, and the namespace type is set
        // to commercial, which selects the strategy under test.
        Files.write(data.resolve("ui/user/listUserRelatedScenes.json"), "[]".getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("namespace/getNamespaceDetail.json"),
                "{\"resourceType\":\"community_commercial\"}".getBytes(StandardCharsets.UTF_8));
        // stubs.data points at the copy, and the finally block clears it so later tests read the
        // usual data.
        System.setProperty("stubs.data", data.toString());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Logon state 3 is saved before DataInitialFragment is started.
            LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
            Intent intent = new Intent(app, FragmentLaunch.class)
                    .putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, DataInitialFragment.class.getName());
            FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();

            StandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            // A park's sign-up strategy: after sign-up, join a company or choose a community.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SignUpSuccessFragment.class.getName(), next.intent.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
            // Request code 201 and the sign-up success fragment show that the commercial strategy
            // ran; the user info call shows that initialisation reached the server.
            assertEquals(201, next.requestCode);
            assertNotNull(PlatformServer.lastCall("/user/getUserInfo"));
        } finally {
            System.clearProperty("stubs.data");
        }
    }
}
