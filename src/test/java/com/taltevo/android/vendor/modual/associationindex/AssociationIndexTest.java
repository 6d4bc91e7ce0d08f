/*
 * Checks the association index screen under Robolectric in two ways. One test opens it through a
 * mapped route, then checks its tabs and the launchpad request it sends. The other calls
 * FragmentActionController.newInstance directly to see which fragment type each action code, JSON
 * payload and flag produce.
 */
package com.taltevo.android.vendor.modual.associationindex;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.base.UnSupportFragment;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltevo.android.vendor.modual.servicealliance.YellowPageStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssociationIndexTest {

    @BeforeClass
    public static void standIn() {
        // Runs once before either test, so both tests share the same started servers.
        StubServers.start();
    }

    @Test
    public void showsTheItemsOfItsLocationAsTabs() {
        NewsStandIn.start();
        ExtraTypes types = new ExtraTypes();
        // setLongExtra takes an array of names, and splitting a name with no comma gives one
        // element, so only versionCode is read as a long while displayName stays a string.
        types.setLongExtra("versionCode".split(","));
        // The route is mapped to a launcher method instead of a screen class, and the activity
        // built next from the routed intent is FragmentLaunch.
        Router.map("association/main", null, AssociationIndexFragment::actionActivity, types);
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                NewsStandIn.route("zl://association/main?versionCode=1&displayName=Clubs")).setup().get();
        View root = activity.getWindow().getDecorView();
        TabLayout tabs = (TabLayout) root.findViewById(R.id.tab_layout);
        // The tabs are filled only after the launchpad request returns, so the test polls until
        // exactly seven are shown instead of checking at once.
        await(() -> tabs.getTabCount() == 7);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/launchpad/getAllCategryItemsByScene");
        // The item request must ask for location /association under scene token scene-3001.
        assertEquals("/association", call.fields.get("itemLocation"));
        assertEquals("scene-3001", call.fields.get("sceneToken"));
        // A tab title has to be rendered as text somewhere under the decor view.
        assertTrue(NewsStandIn.findText(root, "附近活动") != null);
    }

    @Test
    public void buildsEachTabKindFromItsActionAndTheRestAsUnsupported() {
        // Payload with type 5, parentId 1 and displayType tab; the next case reuses it with tab
        // replaced by icontab.
        String alliance = "{\"type\":5,\"parentId\":1,\"displayType\":\"tab\"}";
        assertTrue(FragmentActionController.newInstance(ActionType.CLIENT_HOME.getCode(), alliance, false) instanceof ServiceAllianceTabFragment);
        Fragment icons = FragmentActionController.newInstance(ActionType.CLIENT_HOME.getCode(), alliance.replace("\"tab\"", "\"icontab\""), false);
        assertTrue(icons instanceof ServiceAllianceIconTabFragment);
        // The same payload with the third argument true gives a FragmentDelayer, so that flag
        // decides before displayType does.
        assertTrue(FragmentActionController.newInstance(ActionType.CLIENT_HOME.getCode(), alliance, true) instanceof FragmentDelayer);
        // SCAN with an empty payload has to fall back to UnSupportFragment rather than throw.
        assertTrue(FragmentActionController.newInstance(ActionType.SCAN.getCode(), "", false) instanceof UnSupportFragment);
    }
}
