/*
 * Robolectric tests of the session list fragment. setUp starts and signs in MessageStandIn,
 * delivers two text messages to the user message app, then opens SessionFragment inside a
 * FragmentLaunch screen and keeps its ListView. The tests read rows straight from the adapter and
 * drive the row's long-press dialog through choose: item 0 clears the session, item 1 deletes it.
 * tearDown stops MessageStandIn after each test.
 */
package com.taltevo.android.message.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.MessageStandIn;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest {
    /**
     * The session id the tests expect both messages to be filed under; it pairs the uids 10001 and
     * 10002 that message sets as channel and sender.
     */
    private static final String SESSION = "U:10001-U:10002";
    private Application app;
    private FragmentLaunch screen;
    private ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starting and signing in must come before onMessage, and the messages must be delivered
        // before the fragment launches, so the list has one session when setup runs.
        MessageStandIn.start();
        MessageStandIn.signIn(app);
        TaltevoApp.getUserMessageApp().onMessage(Arrays.asList(message(1, "First"), message(2, "Second")));
        // opened as the main screen's message box does
        FragmentLaunch.launch(app, SessionFragment.class);
        // FragmentLaunch.launch only records an intent on the application's shadow; the screen is
        // built from that intent and taken through setup so its views exist for findViewById.
        screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        list = (ListView) screen.findViewById(R.id.list_session);
    }

    @After
    public void tearDown() {
        MessageStandIn.stop();
    }

    /**
     * Builds a text message from sender 10002 on the user channel 10001; with sequences 1 and 2,
     * the message "Second" is the one the first test expects as the session's last content.
     */
    private static MessageDTO message(long sequence, String text) {
        MessageDTO dto = new MessageDTO();
        dto.setAppId(1L);
        dto.setMetaAppId(0L);
        dto.setSenderUid(10002L);
        dto.setChannels(Arrays.asList(new MessageChannel("user", "10001")));
        dto.setBodyType("TEXT");
        dto.setBody(text);
        dto.setCreateTime(System.currentTimeMillis());
        dto.setStoreSequence(sequence);
        return dto;
    }

    /**
     * Passing a null convertView makes the adapter build a new view each call, so a row read after
     * a change shows the adapter's current data.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The long click must report that it was handled, which is what opens the dialog. Idling the
     * main looper afterwards runs the work the item click posted before the caller asserts.
     */
    private void choose(int which) {
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, list.getAdapter().getItemId(0)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView(), which, which);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheSessionWithItsLastMessageAndUnreadMarkAndOpensIt() {
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Second", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.view_new_flag).getVisibility());
        // Both delivered messages are still unread, so the snapshot counts 2.
        assertEquals(2, ConversationUtils.getMessageSnapshots(app, SESSION).unreadCount);

        list.performItemClick(row(0), 0, list.getAdapter().getItemId(0));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SESSION, intent.getStringExtra(ConversationActivity.KEY_SESSION_ID));
    }

    @Test
    public void clearingASessionEmptiesItAndKeepsItsRow() {
        // Clearing keeps a snapshot with empty content and zero unread, so the row stays and its
        // new-message flag is hidden.
        choose(0);
        assertTrue(MessageStandIn.messages(app, SESSION).isEmpty());
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(app, SESSION);
        assertEquals("", snapshot.content);
        assertEquals(0, snapshot.unreadCount);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, row(0).findViewById(R.id.view_new_flag).getVisibility());
    }

    @Test
    public void deletingASessionRemovesItsMessagesAndRow() {
        // Deleting removes the snapshot as well, so getMessageSnapshots gives null, the adapter is
        // empty and the empty view shows.
        choose(1);
        assertTrue(MessageStandIn.messages(app, SESSION).isEmpty());
        assertNull(ConversationUtils.getMessageSnapshots(app, SESSION));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }
}
