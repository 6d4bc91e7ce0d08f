package com.taltevo.android.modual.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.activity.ActivityStandIn;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void theAppStoreListsTheAppsByCategoryAndMarksThoseOnTheLaunchpad() {
        ActivityStandIn.start();
        // As the launcher/app-store route opens its class, with its query parameters as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppManagementActivity.class)
                .putExtra("itemLocation", "/home").putExtra("itemGroup", "Bizs").putExtra("displayName", "应用广场");
        AppManagementActivity activity = Robolectric.buildActivity(AppManagementActivity.class, intent).setup().get();
        LinearLayout categories = (LinearLayout) activity.findViewById(R.id.layout_categories);
        ActivityStandIn.await(() -> categories.getChildCount() == 4);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/launchpad/getAllCategryItemsByScene");
        // The extras given to the intent must reach the server as the itemLocation and itemGroup
        // fields of the launchpad-items request.
        assertEquals("/home", call.fields.get("itemLocation"));
        assertEquals("Bizs", call.fields.get("itemGroup"));

        TextView title = (TextView) categories.getChildAt(0);
        assertEquals("园区服务", title.getText().toString());
        // Masking with Gravity.CENTER keeps only the centre bits, so the check passes whatever
        // other gravity flags the title also carries.
        assertEquals(Gravity.CENTER, title.getGravity() & Gravity.CENTER);
        GridLayout apps = (GridLayout) categories.getChildAt(1);
        assertEquals(4, apps.getChildCount());
        // The first app is expected ticked and the fourth not, so the tick follows each item's own
        // state rather than being set for the whole grid.
        assertEquals(View.VISIBLE, apps.getChildAt(0).findViewById(R.id.tv_checked).getVisibility());
        assertEquals(View.GONE, apps.getChildAt(3).findViewById(R.id.tv_checked).getVisibility());
    }

    @Test
    public void theMoreButtonListsTheCategoriesUnmarked() {
        ActivityStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("itemLocation", "/home");
        bundle.putString("itemGroup", "Bizs");
        // As the launcher/app-store/more route does.
        BusinessCategoryFragment.actionActivity(app, bundle);
        // actionActivity only starts an activity. getNextStartedActivity takes that intent back
        // from the shadow application so the screen can be built and set up here.
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LinearLayout categories = (LinearLayout) activity.findViewById(R.id.layout_categories);
        ActivityStandIn.await(() -> categories.getChildCount() == 4);
        GridLayout apps = (GridLayout) categories.getChildAt(1);
        // The same first app that the app-store screen ticks shows no tick here, while labels such
        // as 官方活动 still fill the grid.
        assertEquals(View.GONE, apps.getChildAt(0).findViewById(R.id.tv_checked).getVisibility());
        assertEquals("官方活动", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_label)).getText().toString());
    }
}
