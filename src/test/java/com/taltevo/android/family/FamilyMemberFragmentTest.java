/*
 * Drives the family member screen for family 4001 against the stub platform server, from the list
 * loading to revoking one member. A bare host activity asks FamilyMemberFragment to start its
 * screen, and ContactsStandIn builds the started intent into the real screen. The test then waits
 * for the rows and checks the request and the order of the rows. Last, it long-presses the second
 * row, confirms the dialog, and checks both the revoke request and the shorter list.
 */
package com.taltevo.android.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.ContactsStandIn;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberFragmentTest {

    /**
     * Casts the adapter item at that position to FamilyMemberDTO, so it only works on rows that
     * hold members and not on footer rows.
     */
    private static String nameAt(ListView list, int position) {
        return ((FamilyMemberDTO) list.getItemAtPosition(position)).getMemberName();
    }

    @Test
    public void listsTheMembersWithTheUserFirstAndRemovesOne() {
        ContactsStandIn.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment is not started directly: actionActivity only starts an activity, which the
        // host's shadow records and ContactsStandIn.launch then builds.
        FamilyMemberFragment.actionActivity(host, 4001L);
        Activity screen = ContactsStandIn.launch(shadowOf(host).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.contacts_family_member_list);
        // getCount includes footer views, so they are subtracted; the wait ends when three member
        // rows have loaded.
        ContactsStandIn.await(() -> list.getCount() - list.getFooterViewsCount() == 3);
        assertEquals("4001", PlatformServer.lastCall("/family/listOwningFamilyMembers").fields.get("id"));
        assertEquals("Stub User", nameAt(list, 0));
        assertEquals("Li Lei", nameAt(list, 1));

        // Calls the long-click listener directly with a null view; position 1 is Li Lei, because
        // the signed-in user always comes first at position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getItemIdAtPosition(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the revoke is answered the row is removed, so two member rows remain and position 1
        // moves to the next member.
        ContactsStandIn.await(() -> list.getCount() - list.getFooterViewsCount() == 2);
        PlatformServer.Call revoke = PlatformServer.lastCall("/family/revokeMember");
        assertEquals("4001", revoke.fields.get("id"));
        // 10002 is the uid of the long-pressed row, which is sent as memberUid along with the
        // family id.
        assertEquals("10002", revoke.fields.get("memberUid"));
        assertEquals("Li Xiaoming", nameAt(list, 1));
    }
}
