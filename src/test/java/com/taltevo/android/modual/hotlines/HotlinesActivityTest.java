package com.taltevo.android.modual.hotlines;

import android.content.Intent;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotlinesActivityTest {

    @BeforeClass
    public static void standIn() {
        // Starts the stub servers once for the whole class. NewsStandIn.start still runs in each
        // test.
        com.taltevo.stubs.StubServers.start();
    }

    @Test
    public void listsTheParksHotLinesAndDialsOne() {
        NewsStandIn.start();
        HotlinesActivity activity = Robolectric.buildActivity(HotlinesActivity.class,
                NewsStandIn.route("zl://park-service/hot-line?displayName=Hot%20lines")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_hotlines);
        NewsStandIn.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("2001", PlatformServer.lastCall("/techpark/hotline/listHotlines").fields.get("communityId"));
        // The row item is the label string, with name and number separated by two spaces. The
        // click below on the same position must dial only the number part, as an ACTION_DIAL
        // intent with a tel: URI.
        assertEquals("Security  021-60000002", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000002", dial.getDataString());
    }
}
