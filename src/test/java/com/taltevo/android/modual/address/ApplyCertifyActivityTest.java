/*
 * Checks that the certification picker lists the single authentication form it loads. Picking that
 * form is expected to close the picker and open the form with source id 5001 and owner id 2001 as
 * long extras.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApplyCertifyActivityTest {

    @Test
    public void listsTheAuthFormsAndOpensTheFormPicked() {
        StandIn.start();
        ApplyCertifyActivity activity = Robolectric.buildActivity(ApplyCertifyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The list fills after a request, so the test waits for exactly one row before clicking.
        StandIn.await(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        // Idling lets the click's effects run before finishing and the started form are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(5001L, form.getLongExtra("sourceId", 0));
        assertEquals(2001L, form.getLongExtra("ownerId", 0));
    }
}
