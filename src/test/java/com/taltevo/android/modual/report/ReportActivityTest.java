package com.taltevo.android.modual.report;

import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * The query's snake_case keys feedback_type, target_type and target_id arrive as the fields
     * feedbackType, targetType and targetId of the request checked below.
     */
    private static ReportActivity open() {
        NewsStandIn.start();
        return Robolectric.buildActivity(ReportActivity.class,
                NewsStandIn.route("zl://report/detail?feedback_type=1&target_type=1&target_id=7001")).setup().get();
    }

    @Test
    public void sendsTheReportAndCloses() {
        ReportActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("Advertising");
        activity.findViewById(R.id.btn_submit).performClick();
        NewsStandIn.await(activity::isFinishing);
        PlatformServer.Call call = PlatformServer.lastCall("/user/feedback");
        assertEquals("1", call.fields.get("feedbackType"));
        assertEquals("1", call.fields.get("targetType"));
        assertEquals("7001", call.fields.get("targetId"));
        assertEquals("Advertising", call.fields.get("content"));
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportWithoutReasonIsNotSent() {
        ReportActivity activity = open();
        activity.findViewById(R.id.btn_submit).performClick();
        // One idle runs whatever the click posted. lastCall returning null then shows no feedback
        // request was recorded, and the screen stays open.
        ShadowLooper.idleMainLooper();
        assertNull(PlatformServer.lastCall("/user/feedback"));
        assertFalse(activity.isFinishing());
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
    }
}
