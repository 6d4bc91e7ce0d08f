/*
 * Opens the attachment list by route for owner 31 and business type 2. It checks that the listing
 * request carries both values and that one file row is shown, then clicks that row and expects an
 * activity to be started.
 */
package com.taltevo.android.vendor.modual.attachment;

import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachmentListActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheOwnersFilesAndOpensOne() {
        NewsStandIn.start();
        AttachmentListActivity activity = Robolectric.buildActivity(AttachmentListActivity.class,
                NewsStandIn.route("zl://attachment/detail?ownerId=31&businessType=2")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_attachments);
        // The adapter fills only after the listing request answers, so the test waits for exactly
        // one row.
        NewsStandIn.await(() -> list.getAdapter().getCount() == 1);
        PlatformServer.Call call = PlatformServer.lastCall("/attachment/listAttachments");
        assertEquals("31", call.fields.get("ownerId"));
        assertEquals("2", call.fields.get("businessType"));
        // Rows are plain strings that begin with the file name; startsWith allows other text after
        // it.
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("Park guide.pdf"));

        // Row 0 is clicked with no row view, and only the fact that some activity started is
        // checked, not which one.
        list.performItemClick(null, 0, 0);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
