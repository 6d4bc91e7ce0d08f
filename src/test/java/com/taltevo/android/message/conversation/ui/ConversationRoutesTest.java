/*
 * Calls RouterByAction's handlers with the extras a route would carry and checks which
 * conversation session each one starts, read from the config of the last started activity. A group
 * destination gives a G: session named by the channel id. A user destination gives a session
 * pairing 10001 with the other user. Family details open the family's chat once the family is in
 * the entity cache.
 */
package com.taltevo.android.message.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.message.MessageStandIn;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The routes message/open-session, message/send and family/d, through the methods the route table
 * calls with the extras it puts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationRoutesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageStandIn.start();
        MessageStandIn.signIn(app);
    }

    @After
    public void tearDown() {
        MessageStandIn.stop();
    }

    /** The session of the conversation screen started last. */
    private String openedSession() {
        // getNextStartedActivity removes the intent it returns, so each call reads the newest
        // start, and a start of any other screen fails the class check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        return ConversationConfig.fromJson(intent.getStringExtra(ConversationActivity.KEY_CONFIG)).messageSession.getSessionIdentifier();
    }

    @Test
    public void openSessionOpensTheGroupOrTheOneToOneSession() {
        Bundle group = new Bundle();
        group.putString("dstChannel", "group");
        group.putLong("dstChannelId", 20001L);
        group.putLong("senderUid", 10002L);
        // For a group channel the session is named by dstChannelId alone, G:20001, and senderUid
        // does not appear in it.
        RouterByAction.actionOpenSession(app, group);
        assertEquals("G:20001", openedSession());

        Bundle user = new Bundle();
        user.putString("dstChannel", "user");
        user.putLong("dstChannelId", 10001L);
        user.putLong("senderUid", 10002L);
        // Here the destination is 10001 and the sender 10002, and the session identifier lists
        // 10001 first.
        RouterByAction.actionOpenSession(app, user);
        assertEquals("U:10001-U:10002", openedSession());
    }

    @Test
    public void sendOpensTheSessionWithTheChannel() {
        Bundle bundle = new Bundle();
        bundle.putString("dstChannel", "user");
        bundle.putLong("dstChannelId", 10002L);
        // the route starts the screen as it is: from the page (an activity) that opens the link
        RouterByAction.actionSendMessage(Robolectric.buildActivity(Activity.class).create().get(), bundle);
        // A bare destination of 10002 yields the same identifier as the open-session case, with
        // 10001 first.
        assertEquals("U:10001-U:10002", openedSession());
    }

    @Test
    public void familyDetailsOpenTheFamilysChatForAMember() {
        FamilyDTO family = new FamilyDTO();
        family.setId(30001L);
        family.setName("Stub Family");
        family.setMembershipStatus(GroupMemberStatus.ACTIVE.getCode());
        // The family is put in the entity cache first, with ACTIVE membership, so the route can
        // find it by id as a family the user belongs to.
        EntityCache.update(app, Entity.toEntity(family));
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", 30001L);
        RouterByAction.actionFamilyDetails(app, bundle);
        // A family's chat uses the group form of the session identifier with the family id,
        // G:30001.
        assertEquals("G:30001", openedSession());
    }
}
