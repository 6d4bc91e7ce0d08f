/*
 * Each test opens an application route through ContactsStandIn, taps approve or reject, and checks
 * which server API the screen called and with which form fields. The shared answer helper also
 * checks the outcome text and that the button row is gone once the call is done, so every test
 * checks the screen as well as the request.
 */
package com.taltevo.android.contacts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application routes: each opens its screen, whose buttons answer through the application's request.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyHandleTest {

    @Before
    public void setUp() {
        // Signs the stub user in and clears the recorded calls, so lastCall sees only this test's
        // request.
        ContactsStandIn.start();
    }

    /**
     * Opens the route, taps the button and waits for the call; returns its fields.
     */
    private static PlatformServer.Call answer(String url, int button, String api, int outcome) {
        Activity screen = ContactsStandIn.route(url);
        screen.findViewById(button).performClick();
        // The call can be recorded before the screen has shown its outcome, so both conditions are
        // awaited before the text is read.
        ContactsStandIn.await(() -> PlatformServer.lastCall(api) != null
                && screen.findViewById(R.id.tv_apply_result).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(outcome), ((TextView) screen.findViewById(R.id.tv_apply_result)).getText().toString());
        // The buttons are gone after answering, whichever of the two was tapped.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_apply_buttons).getVisibility());
        return PlatformServer.lastCall(api);
    }

    @Test
    public void groupMemberApplyIsApproved() {
        PlatformServer.Call call = answer("zl://group/member-apply?groupId=5001&userId=10004", R.id.btn_approve,
                "/group/approveJoinRequest", R.string.apply_approved);
        assertEquals("5001", call.fields.get("groupId"));
        assertEquals("10004", call.fields.get("userId"));
    }

    @Test
    public void groupInvitationIsDeclined() {
        // An invitation route carries only groupId, so the rejection is checked for that one
        // field.
        PlatformServer.Call call = answer("zl://group/invite-apply?groupId=5003", R.id.btn_reject,
                "/group/rejectJoinInvitation", R.string.apply_rejected);
        assertEquals("5003", call.fields.get("groupId"));
    }

    @Test
    public void groupManagerApplyIsApproved() {
        PlatformServer.Call call = answer("zl://group/manager-apply?groupId=5001&userId=10001", R.id.btn_approve,
                "/group/approveAdminRole", R.string.apply_approved);
        assertEquals("5001", call.fields.get("groupId"));
        assertEquals("10001", call.fields.get("userId"));
    }

    @Test
    public void familyMemberApplyIsRejectedByRevokingTheMembership() {
        PlatformServer.Call call = answer("zl://family/member-apply?familyId=4001&userId=10004", R.id.btn_reject,
                "/family/revokeMember", R.string.apply_rejected);
        // For a family, the route's familyId and userId are sent as id and memberUid, and
        // rejecting calls revokeMember.
        assertEquals("4001", call.fields.get("id"));
        assertEquals("10004", call.fields.get("memberUid"));
    }

    @Test
    public void enterpriseMemberApplyIsApproved() {
        PlatformServer.Call call = answer("zl://enterprise/member-apply?organizationId=3001&userId=10004", R.id.btn_approve,
                "/org/approveForEnterpriseContact", R.string.apply_approved);
        assertEquals("3001", call.fields.get("organizationId"));
        assertEquals("10004", call.fields.get("userId"));
    }
}
