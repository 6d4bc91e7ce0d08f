/*
 * Opens the approval form through Router URLs and checks it against the stub platform server:
 * which template it asks for, what it posts, and what it opens afterwards. open resolves the URL
 * from a bare caller activity, builds ApprovalActivity from the started intent, and waits until
 * form views are added. collectEditTexts gathers the inputs in layout order, so tests can fill the
 * first and last fields.
 */
package com.taltevo.android.vendor.modual.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApprovalFormTest {

    private Application app;

    @Before
    public void setUp() {
        StandIn.start();
        RouterMapping_application.map();
        app = RuntimeEnvironment.getApplication();
    }

    private ApprovalActivity open(String url) {
        // A bare activity serves only as the caller that Router.open starts from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL must be routed; the started intent is then taken from the caller.
        assertTrue(Router.open(caller, url));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.layout_content);
        // The form is ready once its template has added views to the content layout.
        StandIn.await(() -> content.getChildCount() > 0);
        return activity;
    }

    /**
     * Depth-first, so inputs come in the order they are laid out; an EditText's own children are
     * not searched.
     */
    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void approvalCreateShowsTheTemplatePostsTheFormAndOpensTheCase() {
        ApprovalActivity activity = open("zl://approval/create?approvalId=6001");
        Map<String, String> asked = PlatformServer.lastCall("/general_form/getTemplateBySourceId").fields;
        // approvalId in the URL becomes the template's sourceId, with sourceType general_approve.
        assertEquals("6001", asked.get("sourceId"));
        assertEquals("general_approve", asked.get("sourceType"));

        List<EditText> inputs = new ArrayList<>();
        collectEditTexts(activity.findViewById(R.id.layout_content), inputs);
        inputs.get(0).setText("出差");
        // The last input belongs to the trips field, which is posted as values[2].
        inputs.get(inputs.size() - 1).setText("上海");
        activity.findViewById(R.id.tv_confirm).performClick();
        // Posting and finishing are awaited together.
        StandIn.await(() -> PlatformServer.lastCall("/general_form/postGeneralForm") != null && activity.isFinishing());

        Map<String, String> sent = PlatformServer.lastCall("/general_form/postGeneralForm").fields;
        assertEquals("reason", sent.get("values[0].fieldName"));
        // A text value is posted as JSON under a text key.
        assertEquals("{\"text\":\"出差\"}", sent.get("values[0].fieldValue"));
        assertEquals("trips", sent.get("values[2].fieldName"));
        assertTrue(sent.get("values[2].fieldValue").contains("上海"));
        // The case detail is started from the application after the post, for the stub's case 5001
        // and with the user as applier.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FlowCaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5001L, opened.getLongExtra("flowCaseId", 0));
        assertEquals("applier", opened.getStringExtra("flowUserType"));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefused() {
        ApprovalActivity activity = open("zl://approval/create?approvalId=6001");
        activity.findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> true);
        // With the required field left empty, no form is posted and the screen stays open.
        assertNull(PlatformServer.lastCall("/general_form/postGeneralForm"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void formCreateAsksForTheTemplateOfItsOwnerUnderItsTitle() {
        // ownerType and ownerId pass through to the template request, and the percent-encoded
        // displayName becomes the action bar title.
        ApprovalActivity activity = open("zl://form/create?sourceId=6001&sourceType=general_approve&ownerType=organization&ownerId=3001&displayName=%E8%AF%B7%E5%81%87%E7%94%B3%E8%AF%B7");
        Map<String, String> asked = PlatformServer.lastCall("/general_form/getTemplateBySourceId").fields;
        assertEquals("3001", asked.get("ownerId"));
        assertEquals("organization", asked.get("ownerType"));
        assertEquals("请假申请", activity.getSupportActionBar().getTitle().toString());
    }
}
