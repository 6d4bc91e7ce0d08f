/*
 * Exercises the workflow case detail screen and the screens it leads to. Each screen test calls
 * open, which routes case 5001 for a processor and waits until four buttons are shown, then finds
 * a button by its label with button. Actions go through AlertDialogs, a bottom dialog,
 * FireButtonActivity, NextSectionHandllerActivity, PersonChooseActivity and EvaluateTaskActivity,
 * each built from the intent its caller started. Each test ends by checking the fields of the
 * request that PlatformServer recorded. The last two tests call static helpers of
 * FlowCaseDetailActivity and CaseInfoViewMapping without building any screen.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterMapping_application;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlowCaseDetailTest {

    /**
     * The application context, set before each test. Router.open starts activities from it, so
     * started intents are read from its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        StandIn.start();
        RouterMapping_application.map();
        app = RuntimeEnvironment.getApplication();
    }

    private FlowCaseDetailActivity open() {
        // flowCaseId=5001 and flowUserType=processor from this link reach the detail request
        // unchanged, as the first test checks.
        assertTrue(Router.open(app, "zl://workflow/detail?flowCaseId=5001&moduleId=0&flowUserType=processor"));
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.button_container);
        // The button bar fills only after the detail answer arrives. Without this wait, button()
        // could find no match and throw.
        StandIn.await(() -> buttons.getChildCount() == 4);
        return activity;
    }

    /**
     * Scans the bar's children in order and returns the first whose text equals name exactly.
     * Every child is cast to TextView, so any other kind of child would throw ClassCastException.
     * If no label matches, it throws AssertionError.
     */
    private static TextView button(Activity activity, String name) {
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.button_container);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            if (name.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + name);
    }

    @Test
    public void detailShowsTheCaseAndFiresAnApproveButtonAfterConfirming() {
        FlowCaseDetailActivity activity = open();
        Map<String, String> asked = PlatformServer.lastCall("/flow/getFlowCaseDetailById").fields;
        assertEquals("5001", asked.get("flowCaseId"));
        assertEquals("processor", asked.get("flowUserType"));
        assertEquals("请假申请", ((TextView) activity.findViewById(R.id.case_title)).getText().toString());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.content_container)).getChildCount());

        // The click on 同意 opens a confirming AlertDialog, and fireButton is sent only once its
        // positive button is clicked.
        button(activity, "同意").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> PlatformServer.lastCall("/flow/fireButton") != null);
        Map<String, String> fired = PlatformServer.lastCall("/flow/fireButton").fields;
        // The button id is 7001, the case id comes from the link, and stepCount and flowEntityType
        // are sent along with them.
        assertEquals("7001", fired.get("buttonId"));
        assertEquals("5001", fired.get("flowCaseId"));
        assertEquals("1", fired.get("stepCount"));
        assertEquals("flow_selection", fired.get("flowEntityType"));
        // the answer reloads the case: wait for it here, or it reaches the next test's screen
        StandIn.await(() -> PlatformServer.calls().stream().filter(c -> "/flow/getFlowCaseDetailById".equals(c.path)).count() >= 2
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aButtonNeedingASubjectIsFiredFromTheSubjectScreenWithItsText() {
        FlowCaseDetailActivity activity = open();
        button(activity, "评论").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FireButtonActivity.class.getName(), intent.getComponent().getClassName());
        FireButtonActivity fire = Robolectric.buildActivity(FireButtonActivity.class, intent).setup().get();

        // The first submit has empty text and sends nothing, which shows the text is required. The
        // second submit, after text is set, sends the button with that text as content and
        // finishes with RESULT_OK.
        fire.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        assertNull(PlatformServer.lastCall("/flow/fireButton"));
        ((TextView) fire.findViewById(R.id.et_edit_text)).setText("请补充材料");
        fire.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        StandIn.await(fire::isFinishing);
        Map<String, String> fired = PlatformServer.lastCall("/flow/fireButton").fields;
        assertEquals("7002", fired.get("buttonId"));
        assertEquals("请补充材料", fired.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(fire).getResultCode());
    }

    @Test
    public void theNextHandlerIsChosenFromTheSelectionsAndAPersonPickedInTheManagersGroup() {
        FlowCaseDetailActivity activity = open();
        button(activity, "指定处理人").performClick();
        FireButtonActivity fire = Robolectric.buildActivity(FireButtonActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Tapping the handler row opens NextSectionHandllerActivity. That screen lists two
        // sections, the first named 部门经理.
        fire.findViewById(R.id.handler_container).performClick();
        NextSectionHandllerActivity next = Robolectric.buildActivity(NextSectionHandllerActivity.class,
                shadowOf(fire).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) next.findViewById(R.id.recycler_view);
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("部门经理", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_section_name)).getText().toString());

        // Tapping the first section's content opens PersonChooseActivity for that section's
        // selection. It lists two users fetched with selectionId 8001.
        rows.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Intent choose = shadowOf(next).getNextStartedActivity();
        PersonChooseActivity person = Robolectric.buildActivity(PersonChooseActivity.class, choose).setup().get();
        android.support.v7.widget.RecyclerView users = (android.support.v7.widget.RecyclerView) person.findViewById(R.id.recycler_view);
        StandIn.await(() -> users.getChildCount() == 2);
        assertEquals("8001", PlatformServer.lastCall("/flow/listSelectUsers").fields.get("selectionId"));
        users.getChildAt(1).performClick();
        person.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_confirm));
        // Polls until the picked user's name shows in the first section row of the handler screen.
        // That screen is still open behind the chooser.
        StandIn.await(() -> "Stub Deputy".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_section_content)).getText().toString()));

        next.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        // Right after the handler screen is confirmed, with no wait, the chosen name is already
        // shown on FireButtonActivity.
        assertEquals("Stub Deputy", ((TextView) fire.findViewById(R.id.handler_name)).getText().toString());
        fire.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_submit));
        StandIn.await(fire::isFinishing);
        Map<String, String> fired = PlatformServer.lastCall("/flow/fireButton").fields;
        assertEquals("7003", fired.get("buttonId"));
        // The chosen person is sent in indexed fields, entitySel[0].entityId and
        // entitySel[0].flowEntityType, with 10003 as that user's id.
        assertEquals("10003", fired.get("entitySel[0].entityId"));
        assertEquals("flow_user", fired.get("entitySel[0].flowEntityType"));
    }

    @Test
    public void deletingTheCaseRemovesItAndClosesWithAResult() {
        FlowCaseDetailActivity activity = open();
        // menu_more opens a bottom dialog. Its first item, followed by the positive button of the
        // confirming AlertDialog, deletes the case.
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_more));
        Dialog bottom = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) bottom.findViewById(R.id.bottom_dialog_items);
        items.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("5001", PlatformServer.lastCall("/flow/deleteFlowCase").fields.get("flowCaseId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void evaluationGivesEveryItemStarsBeforeItIsPosted() {
        FlowCaseDetailActivity activity = open();
        button(activity, "评价").performClick();
        EvaluateTaskActivity evaluate = Robolectric.buildActivity(EvaluateTaskActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout items = (LinearLayout) evaluate.findViewById(R.id.layout_evaluate_items);
        StandIn.await(() -> items.getChildCount() == 2);
        assertEquals("5001", PlatformServer.lastCall("/flow/getEvaluateInfo").fields.get("flowCaseId"));

        ((RatingBar) items.getChildAt(0).findViewById(R.id.rating_bar)).setRating(4);
        // With only the first of two items rated, submitting posts nothing. Once both items have
        // stars, the post sends each as evaluates[i].id and evaluates[i].star, in row order, and
        // finishes with RESULT_OK.
        evaluate.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_submit));
        assertNull(PlatformServer.lastCall("/flow/postEvaluate"));
        ((RatingBar) items.getChildAt(1).findViewById(R.id.rating_bar)).setRating(5);
        evaluate.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_submit));
        StandIn.await(evaluate::isFinishing);
        Map<String, String> posted = PlatformServer.lastCall("/flow/postEvaluate").fields;
        assertEquals("9001", posted.get("evaluates[0].id"));
        assertEquals("4", posted.get("evaluates[0].star"));
        assertEquals("5", posted.get("evaluates[1].star"));
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
    }

    @Test
    public void aListTypeThatIsNoSearchTypeOpensTheCaseAsNoUser() {
        // The same case id and other arguments give different user types. A null second argument
        // gives no_user, and 3 gives processor.
        Bundle bundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(5001L, (Byte) null, 0L, (byte) 1, (byte) 0);
        assertEquals("no_user", bundle.getString(FlowCaseDetailActivity.FLOW_USER_TYPE));
        bundle = FlowCaseDetailActivity.getFlowCaseDetailBundle(5001L, (byte) 3, 0L, (byte) 1, (byte) 0);
        assertEquals("processor", bundle.getString(FlowCaseDetailActivity.FLOW_USER_TYPE));
    }

    @Test
    public void aModuleGetsItsMappedButtonsAndAnUnknownModuleTheDefaultCaseView() {
        // Module code 20100 maps to PROPERTY_REPAIR, which gets its own button listener. For the
        // unknown code 12345, both factories return null, while DEFAULT yields a
        // DefaultCaseInfoView.
        assertEquals(CaseInfoViewMapping.PROPERTY_REPAIR, CaseInfoViewMapping.fromCode(20100L));
        assertTrue(CaseInfoViewMapping.newIntanceListener(CaseInfoViewMapping.PROPERTY_REPAIR) instanceof OnPropertyRepairWorkflowButtonListener);
        assertNull(CaseInfoViewMapping.newIntanceListener(CaseInfoViewMapping.fromCode(12345L)));
        assertNull(CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.fromCode(12345L), app, null));
        assertTrue(CaseInfoViewMapping.newInstanceView(CaseInfoViewMapping.DEFAULT, app, null) instanceof DefaultCaseInfoView);
    }
}
