/*
 * Checks action dispatching. ActionDispatcherActivity turns an action type code and its JSON
 * content into the screen mapped for that action's route. An action whose route goes nowhere shows
 * the unsupported toast and starts nothing.
 */
package com.taltevo.android.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.rest.launchpad.ActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DispatchingControllerTest {

    /**
     * The screen the route opens.
     */
    public static class EnterprisesProbe extends Activity {
    }

    @Test
    public void dispatchesAnActionTypeToTheScreenOfItsRoute() {
        // Maps the enterprise-list route to a probe activity, so the test can see which class
        // dispatching starts.
        Router.map("park-service/enterprises", EnterprisesProbe.class, null, null);
        Intent intent = ActionDispatcherActivity.getIntent(Robolectric.buildActivity(Activity.class).get(),
                ActionType.ENTERPRISE_LIST.getCode(), "{}");
        // During setup the dispatcher starts the route's screen and finishes, so both results can
        // be checked right after.
        ActionDispatcherActivity activity = Robolectric.buildActivity(ActionDispatcherActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterprisesProbe.class.getName(), started.getComponent().getClassName());
        // With content {}, the displayName extra is still set, as an empty string.
        assertEquals("", started.getStringExtra("displayName"));
    }

    @Test
    public void tellsTheUserWhenAnActionHasNoRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CLIENT_NAVI has no class of its own and Action2Router gives it zl://404.
        assertTrue(DispatchingController.forward(activity, ActionType.CLIENT_NAVI.getCode(), "", null));
        assertEquals(activity.getString(R.string.unsupprt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
