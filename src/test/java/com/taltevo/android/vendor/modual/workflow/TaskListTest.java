/*
 * Checks the workflow task lists. The first test opens the routed tasks screen and waits until
 * searches of types 2 and 3 are both recorded and one case is listed. It then checks that tapping
 * the case starts FlowCaseDetailActivity as processor. The second test starts MyTaskApplyActivity
 * through actionActivity with a bundle of search settings. It then checks the search's fields and
 * that the case opens as applier.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    private Application app;

    @Before
    public void setUp() {
        StandIn.start();
        RouterMapping_application.map();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Scans every recorded call, not just the last one, because the tasks screen sends several
     * searches to the same path and lastCall would show only the latest. Returns false when no
     * search of that type was recorded.
     */
    private boolean searched(String searchType) {
        for (PlatformServer.Call call : PlatformServer.calls()) {
            if (call.path.equals("/flow/searchFlowCases") && searchType.equals(call.fields.get("flowCaseSearchType"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tasksListTheToDoAndDoneCasesAndACaseOpensAsItsProcessor() {
        assertTrue(Router.open(app, "zl://workflow/tasks"));
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Both searches must have been sent, in either order, before the list is checked.
        StandIn.await(() -> searched("2") && searched("3"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("请假申请", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlowCaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row passes case 5001 and the processor user type on to the detail screen.
        assertEquals(5001L, detail.getLongExtra(FlowCaseDetailActivity.FLOW_CASE_ID, 0));
        assertEquals("processor", detail.getStringExtra(FlowCaseDetailActivity.FLOW_USER_TYPE));
    }

    @Test
    public void applicationsOfAModuleAreSearchedForItsOwnerAndOpenAsTheApplier() {
        // A plain activity is built only so that actionActivity has something to start from. The
        // started intent is then read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", (byte) 1);
        bundle.putByte("caseStatus", (byte) -1);
        bundle.putBoolean("needEvaluate", true);
        bundle.putLong("moduleId", 40400L);
        bundle.putLong("ownerId", 4001L);
        MyTaskApplyActivity.actionActivity(host, bundle, "我的申请");
        MyTaskApplyActivity activity = Robolectric.buildActivity(MyTaskApplyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getChildCount() == 1);
        Map<String, String> asked = PlatformServer.lastCall("/flow/searchFlowCases").fields;
        // The byte searchType 1 goes out as "1", and moduleId and ownerId pass through unchanged.
        assertEquals("1", asked.get("flowCaseSearchType"));
        assertEquals("40400", asked.get("moduleId"));
        assertEquals("4001", asked.get("ownerId"));
        // A caseStatus of -1 sends no flowCaseStatus field at all, so the field reads null.
        assertEquals(null, asked.get("flowCaseStatus"));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Cases opened from this list go to the detail screen as applier, while cases from the
        // tasks list go as processor.
        assertEquals("applier", detail.getStringExtra(FlowCaseDetailActivity.FLOW_USER_TYPE));
    }
}
