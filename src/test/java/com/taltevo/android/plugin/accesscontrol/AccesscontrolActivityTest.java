/*
 * Drives the door-access screen in Robolectric the way the access-control/main route opens it,
 * against the stub platform server. Each test calls AccessStandIn.start and caches capability
 * flags before building the screen, so what the screen shows depends on those flags and on the
 * stub user's keys. Loading is asynchronous, so the tests wait with AccessStandIn.await and poll
 * the adapter count. The QR image is read back with ZXing, so the assertions check the encoded
 * content rather than the bitmap.
 */
package com.taltevo.android.plugin.accesscontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.taltevo.android.R;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccesscontrolActivityTest {

    /**
     * The screen as access-control/main opens it (RouterByAction.actionAccessControl: capabilities cached, QR page
     * first).
     */
    private static AccesscontrolActivity openAsTheRouteDoes(int smart, int qr) {
        AccessStandIn.start();
        AccessStandIn.capability(smart, qr, 1);
        Activity launcher = AccessStandIn.launcher();
        // actionActivity only records an intent on the launcher in Robolectric. The next line
        // takes that intent, so the screen is built with exactly the extras the start method sets.
        AccesscontrolActivity.actionActivity(launcher, "Doors", AccesscontrolActivity.TYPE_ACTIVITY, 0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(AccesscontrolActivity.class, intent).setup().get();
    }

    /** The text of the QR code the page shows, read back with ZXing. */
    private static String shownCode(Activity activity) {
        ImageView image = (ImageView) activity.findViewById(R.id.img_qr);
        // The drawable must be a BitmapDrawable or the cast throws; a null result means ZXing
        // found no code in the image.
        Result result = Decoder.handleCodeFormPhoto(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNotNull("no readable code shown", result);
        return result.getText();
    }

    @Test
    public void theQrPageShowsTheDoorKeyAndTheLiftKeyOfTheChosenStorey() {
        AccesscontrolActivity activity = openAsTheRouteDoes(1, 1);
        ListView keys = (ListView) activity.findViewById(R.id.list_keys);
        // The key list fills only after the listAesUserKey answer arrives. The test polls for both
        // keys before asserting on the server call or the items.
        AccessStandIn.await(() -> keys.getAdapter().getCount() == 2);
        assertNotNull(PlatformServer.lastCall("/aclink/listAesUserKey"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tab).getVisibility());
        assertEquals("Main Gate", keys.getAdapter().getItem(0));

        // the door's code: head 0 1, length (command and key), the open-door command 8 0, the key, the time
        byte[] frame = Base64.decode(shownCode(activity), Base64.DEFAULT);
        // The length bytes 0 18 count the two command bytes plus the 16-byte key checked on the
        // next line: 2 + 16 = 18.
        assertArrayEquals(new byte[]{0, 1, 0, 18, 8, 0}, Arrays.copyOfRange(frame, 0, 6));
        assertEquals("0123456789abcdef", new String(frame, 6, 16, StandardCharsets.US_ASCII));

        // Choosing the second key switches the code to the lift key. The storey label starts at
        // 1F, and the code carries 1 in the field after 10.
        keys.performItemClick(null, 1, 1);
        TextView storey = (TextView) activity.findViewById(R.id.tv_storey);
        assertEquals("1F", storey.getText().toString());
        assertTrue(shownCode(activity).contains(";10;1;1;K602;"));

        storey.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 1, 1);
        assertEquals("5F", storey.getText().toString());
        assertTrue(shownCode(activity).contains(";10;5;1;K602;"));
    }

    @Test
    public void myKeysListTheKeysAndAuthoriseAVisitorForAnAdministeredDoor() {
        AccesscontrolActivity activity = openAsTheRouteDoes(1, 1);
        // The my-key menu item only queues an intent, so the key screen is built from it, as with
        // the main screen.
        shadowOf(activity).clickMenuItem(R.id.menu_action_mykey);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MykeyActivity mykey = Robolectric.buildActivity(MykeyActivity.class, intent).setup().get();
        ListView keys = (ListView) mykey.findViewById(R.id.list_keys);
        // listAdminAesUserKey yields three keys, one more than the two on the QR page.
        AccessStandIn.await(() -> keys.getAdapter().getCount() == 3);
        assertNotNull(PlatformServer.lastCall("/aclink/listAdminAesUserKey"));
        View gate = keys.getAdapter().getView(0, null, keys);
        assertEquals("Main Gate", ((TextView) gate.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("永久有效", ((TextView) gate.findViewById(android.R.id.text2)).getText().toString());

        // The third key opens a chooser dialog. Its first entry starts the authorisation form for
        // door 601 as an app authorisation.
        keys.performItemClick(null, 2, 2);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        Intent authorize = shadowOf(mykey).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), authorize.getComponent().getClassName());
        assertEquals(601L, authorize.getLongExtra(AuthorizeActivity.DOOR_ID, 0));
        assertEquals(AuthorizeActivity.AUTHORIZE_TYPE_APP, authorize.getIntExtra(AuthorizeActivity.AUTHORIZE_TYPE, -1));
    }

    @Test
    public void withQrKeysOnlyTheScreenHasNoTabs() {
        // With smart off and QR on, the tab bar is gone, yet the key list is still present.
        AccesscontrolActivity activity = openAsTheRouteDoes(0, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tab).getVisibility());
        assertNotNull(activity.findViewById(R.id.list_keys));
    }
}
