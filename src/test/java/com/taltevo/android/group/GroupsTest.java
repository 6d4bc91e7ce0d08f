package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.ContactsStandIn;
import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.message.group.GroupMemberSyncServices;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Set in setUp before each test; it is the application whose shadow records started services.
     */
    private Application app;

    @Before
    public void setUp() {
        ContactsStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Counts 0 while the list has no adapter yet, so an await can poll it from the moment the
     * screen opens.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount();
    }

    /**
     * Acts on the latest dialog: with text, it fills the dialog's first EditText before pressing
     * the positive button; with null, it only presses.
     */
    private static void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            EditText input = findEditText(dialog.getWindow().getDecorView());
            input.setText(text);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the member sync the detail screen started, as the system would.
     */
    private void runMemberSync() {
        // Started services are queued in the shadow; this drains them until the member-sync
        // action, so any services started before it are skipped.
        Intent sync = shadowOf(app).getNextStartedService();
        while (sync != null && !"com.taltevo.android.oa.localaction.sync_group_members".equals(sync.getAction())) {
            sync = shadowOf(app).getNextStartedService();
        }
        // Fails here if the screen never started a member sync.
        assertNotNull(sync);
        // The service is created through Robolectric and its work then runs on a background
        // thread.
        handleInBackground(Robolectric.buildIntentService(GroupMemberSyncServices.class, sync).create().get(), sync);
    }

    /**
     * Runs an IntentService's work on a thread of its own, as the system does, while the test keeps the main looper
     * going (the service waits for answers delivered there).
     */
    private static void handleInBackground(Object service, Intent intent) {
        // onHandleIntent is protected, so it is called by reflection; the thread is not joined,
        // and the test's await is what waits for its effect.
        new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent))).start();
    }

    @Test
    public void groupDetailShowsTheGroupItsMembersAndBroadcastsAndLetsAMemberLeave() {
        // The route opens the group page directly as an activity.
        Activity detail = ContactsStandIn.route("zl://group/d?groupId=5001");
        // The group is not cached as the stub user's own, so the member page is chosen.
        assertTrue(detail.getIntent().getStringExtra("fragmentName").equals(PublicGroupInfoFragment.class.getName()));
        // the broadcasts come with an answer of their own
        ContactsStandIn.await(() -> ContactsStandIn.findText(detail.getWindow().getDecorView(), "Stub Club") != null
                && ContactsStandIn.findText(detail.getWindow().getDecorView(), "Saturday\nMatch at 9") != null);
        assertEquals("5001", PlatformServer.lastCall("/group/get").fields.get("groupId"));

        // The member list only fills after the sync service runs, so it must run before the wait
        // on the members area.
        runMemberSync();
        ContactsStandIn.await(() -> ContactsStandIn.findText(detail.findViewById(R.id.layout_members), "Li Lei") != null);
        PlatformServer.Call members = PlatformServer.lastCall("/group/listMembersInStatus");
        assertEquals("5001", members.fields.get("groupId"));
        // The member request asks for status 1.
        assertEquals("1", members.fields.get("status"));

        // On the member page the primary button leaves the group, and the screen finishes once
        // /group/leave is answered.
        detail.findViewById(R.id.btn_group_primary).performClick();
        ContactsStandIn.await(detail::isFinishing);
        assertEquals("5001", PlatformServer.lastCall("/group/leave").fields.get("groupId"));
    }

    @Test
    public void creatorRenamesTheGroupAndSendsABroadcast() {
        // Caching the group with creator 10001 before routing makes the detail route choose the
        // creator page, as the next assertion checks.
        GroupDTO mine = new GroupDTO();
        mine.setId(5001L);
        mine.setName("Stub Club");
        mine.setCreatorUid(10001L);
        mine.setPrivateFlag((byte) 0);
        GroupCacheSupport.update(app, mine);
        Activity detail = ContactsStandIn.route("zl://group/d?groupId=5001");
        assertEquals(PublicGroupInfoForCreatorFragment.class.getName(), detail.getIntent().getStringExtra("fragmentName"));
        // Waits for the group to load before it acts on the page.
        ContactsStandIn.await(() -> PlatformServer.lastCall("/group/get") != null);

        // Clicking the name opens a dialog with a text field, and confirming sends the new name.
        detail.findViewById(R.id.tv_group_name).performClick();
        confirm("Football");
        ContactsStandIn.await(() -> PlatformServer.lastCall("/group/update") != null);
        assertEquals("Football", PlatformServer.lastCall("/group/update").fields.get("name"));
        // The cache takes the new name only after the update is answered, so this waits again.
        ContactsStandIn.await(() -> "Football".equals(GroupCacheSupport.getByGroupId(app, 5001).getName()));

        // On the creator page the primary button opens the broadcast dialog, whose text becomes
        // the broadcast title.
        detail.findViewById(R.id.btn_group_primary).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Sunday");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContactsStandIn.await(() -> PlatformServer.lastCall("/group/createBroadcast") != null);
        assertEquals("Sunday", PlatformServer.lastCall("/group/createBroadcast").fields.get("title"));
        assertEquals("5001", PlatformServer.lastCall("/group/createBroadcast").fields.get("groupId"));
    }

    @Test
    public void myGroupsListsThePrivateOnesAndCreatesOne() {
        // privateFlag=1 lists the private groups, and the stub server answers with one.
        Activity list = ContactsStandIn.route("zl://group/list?privateFlag=1");
        ListView groups = list.findViewById(R.id.list_groups);
        ContactsStandIn.await(() -> rows(groups) == 1);
        assertEquals("Stub Chat", ((GroupDTO) groups.getItemAtPosition(0)).getName());
        // Loading the list writes the groups into the cache, with creator 10002 for group 5001.
        assertEquals(Long.valueOf(10002L), GroupCacheSupport.getByGroupId(app, 5001).getCreatorUid());

        // The create menu item opens a name dialog; the new group is added to the list once the
        // server answers.
        shadowOf(list).clickMenuItem(R.id.menu_group_create);
        confirm("New Group");
        ContactsStandIn.await(() -> rows(groups) == 2);
        PlatformServer.Call create = PlatformServer.lastCall("/group/create");
        assertEquals("New Group", create.fields.get("name"));
        // The private flag of the list is sent with the new group.
        assertEquals("1", create.fields.get("privateFlag"));
    }

    @Test
    public void publicGroupsAreListedAndOpenTheirDetail() {
        // privateFlag=0 lists the public groups, two of them from the stub server.
        Activity list = ContactsStandIn.route("zl://group/list?privateFlag=0");
        ListView groups = list.findViewById(R.id.list_groups);
        ContactsStandIn.await(() -> rows(groups) == 2);
        assertNotNull(PlatformServer.lastCall("/group/listPublicGroups"));

        // A null view is enough for performItemClick; the detail intent is read from the list
        // activity's shadow.
        groups.performItemClick(null, 1, groups.getItemIdAtPosition(1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertTrue(ContactsStandIn.isPage(detail, PublicGroupInfoFragment.class));
        // Row 1 is group 5003, passed to the detail page as a long extra.
        assertEquals(5003L, detail.getLongExtra("groupId", 0));
    }

    @Test
    public void scannedPrivateGroupIsJoinedByQRCode() {
        // Opening a private group route with an inviter starts JoinGroupByQRCodeService instead of
        // a screen; Router.open reports that it handled the route.
        assertTrue(com.taltevo.android.router.Router.open(app, "zl://group/d?groupId=5002&privateFlag=1&inviterId=10002"));
        Intent join = shadowOf(app).getNextStartedService();
        assertEquals(JoinGroupByQRCodeService.class.getName(), join.getComponent().getClassName());

        handleInBackground(Robolectric.buildIntentService(JoinGroupByQRCodeService.class, join).create().get(), join);
        // Success shows only as the group_join_by_qrcode_done toast, so the test waits for that
        // text.
        ContactsStandIn.await(() -> app.getString(R.string.group_join_by_qrcode_done).equals(ShadowToast.getTextOfLatestToast()));
        PlatformServer.Call call = PlatformServer.lastCall("/group/requestToJoinGroupByQRCode");
        assertEquals("5002", call.fields.get("groupId"));
        assertEquals("10002", call.fields.get("inviterId"));
    }
}
