package com.taltevo.android.vendor.modual.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.rest.common.EntityType;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {

    @Test
    public void approvalListShowsTheActiveApprovalsAndARowOpensItsForm() {
        StandIn.start();
        RouterMapping_application.map();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.open(app, "zl://approval/list"));
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_approval_list);
        // Waits for both the adapter count and the laid-out children, since getChildAt below needs
        // the rows to exist as views.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The list is asked for with the organizations owner type.
        assertEquals(EntityType.ORGANIZATIONS.getCode(), PlatformServer.lastCall("/general_approval/listActiveGeneralApproval").fields.get("ownerType"));

        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_approval_title);
        assertEquals("请假申请", first.getText().toString());
        // Clicking the title starts the form screen, whose intent is read from the application's
        // shadow.
        first.performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(ApprovalActivity.class.getName(), form.getComponent().getClassName());
        // 6001 is the same template source id that the form tests ask for.
        assertEquals(6001L, form.getLongExtra("sourceId", 0));
        assertEquals("general_approve", form.getStringExtra("sourceType"));
        assertEquals(EntityType.ORGANIZATIONS.getCode(), form.getStringExtra("ownerType"));
        assertEquals("请假申请", form.getStringExtra("displayName"));
    }
}
