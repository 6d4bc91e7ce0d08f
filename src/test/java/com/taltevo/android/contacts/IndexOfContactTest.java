/*
 * Opens the contacts tab fragment in the park 2001 scene. It checks that the contacts were
 * requested with that scene's token and id, and that typing a term narrows the list. The list
 * fills asynchronously, so each check first waits for the expected contact count.
 */
package com.taltevo.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.vendor.main.fragment.IndexOfContactFragment;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexOfContactTest {

    @Test
    public void contactsTabListsTheNeighboursAndSearchesThem() {
        ContactsStandIn.start();
        ContactsStandIn.parkScene();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexOfContactFragment.actionActivity(host, new Bundle());
        Activity tab = ContactsStandIn.launch(shadowOf(host).getNextStartedActivity());
        ListView list = tab.findViewById(R.id.listView);
        ContactsStandIn.await(() -> EnterpriseContactsTest.contactCount(list) == 4);
        PlatformServer.Call call = PlatformServer.lastCall("/ui/user/listContactsByScene");
        assertEquals("scene-2001", call.fields.get("sceneToken"));
        assertEquals("2001", call.fields.get("organizationId"));

        ((EditText) tab.findViewById(R.id.txt_search)).setText("lei");
        // The lowercase term still matches one contact whose name is capitalised, and that contact
        // becomes the first item after the headers.
        ContactsStandIn.await(() -> EnterpriseContactsTest.contactCount(list) == 1);
        assertEquals("Li Lei", ((Contact) list.getItemAtPosition(list.getHeaderViewsCount())).getDisplayName());
    }
}
