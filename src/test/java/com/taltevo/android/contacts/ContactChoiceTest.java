/*
 * Tests both contact pickers in the stub company's enterprise scene, each started from the intent
 * its caller recorded and then run through ContactsStandIn.launch. The single chooser keeps only
 * the last contact clicked and returns it in a map under CONTACTS_MAP. The multiple chooser
 * returns a list under KEY_CONTACTS. Of four contacts clicked there, it holds only the newly
 * chosen one: the attached contact, the signed-in user and the unregistered contact are left out.
 */
package com.taltevo.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.contacts.widget.module.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactChoiceTest {

    @Before
    public void setUp() {
        ContactsStandIn.start();
        ContactsStandIn.enterpriseScene();
    }

    /**
     * Clicks a contact by display name. It passes the list's own id for that position, as a real
     * tap would.
     */
    private static void click(ListView list, String name) {
        int position = EnterpriseContactsTest.positionOf(list, name);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void singleChoiceReturnsTheLastContactChosen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewContactsFragment.actionSingleChooseContacts(caller, 1);
        Intent page = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity chooser = ContactsStandIn.launch(page);
        ListView list = chooser.findViewById(R.id.listView);
        // The enterprise scene lists four contacts. Waiting for all of them keeps the positions
        // found by name stable.
        ContactsStandIn.await(() -> EnterpriseContactsTest.contactCount(list) == 4);

        click(list, "Han Meimei");
        // In single mode a second click replaces the first choice, so the result holds exactly one
        // entry.
        click(list, "Li Lei");
        shadowOf(chooser).clickMenuItem(R.id.menu_action_submit);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        @SuppressWarnings("unchecked")
        Map<String, Contact> chosen = (Map<String, Contact>) shadowOf(chooser).getResultIntent()
                .getSerializableExtra(SingleChooseContactsView.CONTACTS_MAP);
        assertEquals(1, chosen.size());
        assertEquals("Li Lei", chosen.values().iterator().next().getDisplayName());
    }

    @Test
    public void multipleChoiceReturnsTheContactsInTheContainerButNotTheAttachedOnes() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsMultiChooseActivity.actionActivityForResult(caller, "Add members", ContactsMultiChooseActivity.Type.NORMAL,
                ContactsMultiChooseActivity.ChooseMode.MULTI, new ArrayList<>(Collections.singletonList("10003")), false, 2);
        Activity chooser = ContactsStandIn.launch(shadowOf(caller).getNextStartedActivityForResult().intent);
        ListView list = chooser.findViewById(R.id.listView);
        ContactsStandIn.await(() -> EnterpriseContactsTest.contactCount(list) == 4);

        click(list, "Li Lei");
        click(list, "Han Meimei"); // attached (already a member): stays as it is
        click(list, "Stub User"); // oneself, not choosable here
        click(list, "Zhang Wei"); // not signed up: only a hint
        // The hint for the not-signed-up contact is a dialog, still showing when the confirm
        // button is read.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Button confirm = chooser.findViewById(R.id.btn_confirm);
        // The confirm label is formatted with the number chosen: 1 after four clicks, because only
        // one of them selected anyone.
        assertEquals(chooser.getString(R.string.contacts_choose_confirm, 1), confirm.getText().toString());
        confirm.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        @SuppressWarnings("unchecked")
        List<Contact> chosen = (List<Contact>) shadowOf(chooser).getResultIntent()
                .getSerializableExtra(ContactsMultiChooseActivity.KEY_CONTACTS);
        assertEquals(1, chosen.size());
        assertEquals("Li Lei", chosen.get(0).getDisplayName());
    }
}
