/*
 * Walks the address claim flow for a user with no address. The info screen is expected to show
 * WhyNeedAddressExplainFragment, and its add button opens AddressEditorActivity. The editor's
 * community row opens LocateActivity, whose result is faked, and the building and apartment are
 * typed in before submitting. The test then reads the fields of the last /address/claimAddressV2
 * call that PlatformServer recorded.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.fragment.WhyNeedAddressExplainFragment;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.stubs.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressInfoActivityTest {

    @Test
    public void withoutAnAddressItExplainsAndClaimsOne() {
        StandIn.start();
        AddressInfoActivity info = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
        // Lets pending main-thread work finish before the fragment is looked up in
        // android.R.id.content.
        ShadowLooper.idleMainLooper();
        assertTrue(info.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WhyNeedAddressExplainFragment);

        info.findViewById(R.id.btn_add_address).performClick();
        Intent claim = shadowOf(info).getNextStartedActivity();
        assertEquals(AddressEditorActivity.class.getName(), claim.getComponent().getClassName());

        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, claim).setup().get();
        editor.findViewById(R.id.layout_community).performClick();
        Intent locate = shadowOf(editor).getNextStartedActivity();
        assertEquals(LocateActivity.class.getName(), locate.getComponent().getClassName());
        // receiveResult hands the editor the locate result directly, using the same community
        // extras LocateActivity returns in LocateActivityTest.
        shadowOf(editor).receiveResult(locate, Activity.RESULT_OK,
                new Intent().putExtra("key_community_id", 2002L).putExtra("key_community_name", "Stub Garden"));
        ((EditText) editor.findViewById(R.id.et_building)).setText("Building 3");
        ((EditText) editor.findViewById(R.id.et_apartment)).setText("301");
        // Advances by MildClickListener.MIN_CLICK_INTERVAL, so the submit click is not within that
        // interval of the earlier click on the community row.
        SystemClock.sleep(MildClickListener.MIN_CLICK_INTERVAL);
        editor.findViewById(R.id.btn_submit).performClick();
        StandIn.await(editor::isFinishing);

        // The fields map holds the form values as strings, so community id 2002 is compared as
        // "2002".
        Map<String, String> sent = PlatformServer.lastCall("/address/claimAddressV2").fields;
        assertEquals("2002", sent.get("communityId"));
        assertEquals("Building 3", sent.get("buildingName"));
        assertEquals("301", sent.get("apartmentName"));
    }
}
