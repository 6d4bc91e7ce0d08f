/*
 * Exercises the enterprise contacts route in the stub company's scene: first the list screen's
 * server calls and letter order, then a contact's card with its masked phone, department, dial,
 * save-to-phone and chat actions. openedEnterpriseContacts waits for four contacts. contactCount
 * and positionOf, which other contact tests also use, read the list without its header and footer
 * rows. Dialog items are found by their text and clicked with a second's pause before and after,
 * because the screens drop clicks that follow too quickly.
 */
package com.taltevo.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.stubs.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseContactsTest {

    @Before
    public void setUp() {
        ContactsStandIn.start();
        ContactsStandIn.enterpriseScene();
    }

    static int contactCount(ListView list) {
        // With no adapter there are no rows yet. Otherwise header and footer views are subtracted,
        // so 6 rows with one header and one footer count as 4 contacts.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static int positionOf(ListView list, String name) {
        // the adapter's count: a check invalidates the list, which counts 0 items until its next layout
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not Contact are skipped, so only contacts are matched by display
            // name.
            Object item = list.getItemAtPosition(i);
            if (item instanceof Contact && name.equals(((Contact) item).getDisplayName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    static Activity openedEnterpriseContacts() {
        Activity activity = ContactsStandIn.route("zl://enterprise/contact");
        ListView list = activity.findViewById(R.id.listView);
        ContactsStandIn.await(() -> contactCount(list) == 4);
        return activity;
    }

    @Test
    public void routeListsTheContactsOfTheUsersTopDepartment() {
        Activity activity = openedEnterpriseContacts();
        ListView list = activity.findViewById(R.id.listView);

        // The top department is looked up for organization 3001, the id in the enterprise scene's
        // content.
        assertEquals("3001", PlatformServer.lastCall("/org/getContactTopDepartment").fields.get("organizationId"));
        PlatformServer.Call call = PlatformServer.lastCall("/ui/user/listContactsByScene");
        assertEquals("scene-3001", call.fields.get("sceneToken"));
        assertEquals("3001", call.fields.get("organizationId"));
        // sections by letter: H(an Meimei), L(i Lei), S(tub User), Z(hang Wei)
        assertEquals("Han Meimei", ((Contact) list.getItemAtPosition(list.getHeaderViewsCount())).getDisplayName());
        // The count label reflects the four contacts listed.
        TextView count = activity.findViewById(R.id.contacts_count);
        assertEquals("共4人", count.getText().toString());
    }

    @Test
    public void contactCardShowsTheContactAndCallsSavesAndChats() {
        Activity contacts = openedEnterpriseContacts();
        ListView list = contacts.findViewById(R.id.listView);
        int position = positionOf(list, "Li Lei");
        list.performItemClick(null, position, list.getItemIdAtPosition(position));

        Intent page = shadowOf(contacts).getNextStartedActivity();
        assertTrue(ContactsStandIn.isPage(page, ContactInfoFragment.class));
        Activity card = ContactsStandIn.launch(page);
        ContactsStandIn.await(() -> "Li Lei".contentEquals(((TextView) card.findViewById(R.id.tv_name)).getText()));
        // The card fetches its details by detail id, expected to be 7002 for the contact clicked.
        assertEquals("7002", PlatformServer.lastCall("/ui/user/getRelevantContactInfo").fields.get("detailId"));
        // The card shows the phone masked in the middle, while the dial intent below carries the
        // full number.
        assertEquals("138****0002", ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
        assertNotNull(ContactsStandIn.findText(card.findViewById(R.id.linear_department_container), "Development"));

        // call: the phone row's dialog dials the full number
        card.findViewById(R.id.linear_phone).performClick();
        clickDialogItem("拨号");
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // save: a new phone contact with the card's name and number
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // A second passes after the dial, so the next tap on the phone row is not dropped as too
        // quick.
        ContactsStandIn.later();
        card.findViewById(R.id.linear_phone).performClick();
        clickDialogItem("添加到手机通讯录");
        // The save item opens a second dialog, whose new-contact item starts the insert intent
        // with the card's name and number.
        clickDialogItem("创建新联系人");
        Intent insert = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Li Lei", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000002", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // chat
        card.findViewById(R.id.tv_send_message).performClick();
        // Only the class name of the started conversation screen is checked.
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals("com.taltevo.android.message.conversation.ui.ConversationActivity", chat.getComponent().getClassName());
    }

    private static void clickDialogItem(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's items may render after it opens, so the test waits until a shown view with
        // the title is found in its decor view.
        ContactsStandIn.await(() -> ContactsStandIn.findText(dialog.getWindow().getDecorView(), title) != null);
        // The pauses before and after the click keep this click, and the one that follows, from
        // being dropped as too close together.
        ContactsStandIn.later();
        ContactsStandIn.findText(dialog.getWindow().getDecorView(), title).performClick();
        ContactsStandIn.later();
    }
}
