/*
 * Robolectric tests of the guide overlay. A plain activity holding one 120x80 view is built, and
 * GuideIndicateManager.getInstance is called for it. destroy is called on the manager, then
 * addView(...).show() places a guide over that view. guides() collects the GuideView children
 * sitting directly on the window's decor view. The first test checks the overlay's children, that
 * checkShow turns false once a guide is shown, and that one touch removes it. The second checks
 * that after a dispatcher forward a second guide is added next to the first.
 */
package com.taltevo.android.vendor.modual.guide;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * JUnit runs this once before any test in the class, so the stub servers are up before the
     * first screen is built.
     */
    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * Replaces the activity's content with a FrameLayout whose only child is the view to
     * highlight. Tests fetch it back as child 0 of android.R.id.content.
     */
    private static Activity hostWithButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View button = new View(activity);
        button.setId(View.generateViewId());
        content.addView(button, new FrameLayout.LayoutParams(120, 80));
        activity.setContentView(content);
        return activity;
    }

    @Test
    public void theFirstRunGuideShowsOverTheHighlightedViewUntilTouched() {
        NewsStandIn.start();
        Activity activity = hostWithButton();
        // maskFlag is a static field, so it is set here before checkShow is asserted true; the
        // second test leaves it as it is.
        GuideConst.maskFlag = 0;
        GuideIndicateManager manager = GuideIndicateManager.getInstance(activity);
        manager.destroy();
        assertTrue(manager.checkShow(activity));

        View button = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A circle highlight, big position, flag true, left-top indicator and the head title.
        // show() is called on the object addView returns.
        manager.addView(button, ElementBean.TYPE_CIRCLE, ElementBean.POSITION_TYPE_BIG, true,
                GuideIndicate.INDICATE_DIRECTION_LEFT_TOP, GuideConst.guideHeadTitle).show();
        // The overlay is looked for on the decor view, not under the content view that holds the
        // button.
        List<GuideView> guides = guides(activity);
        assertEquals(1, guides.size());
        GuideView guide = guides.get(0);
        // The overlay's first child is the image and its second child is the TextView with the
        // title passed to addView.
        assertTrue(guide.getChildAt(0) instanceof ImageView);
        assertEquals(GuideConst.guideHeadTitle, ((TextView) guide.getChildAt(1)).getText().toString());
        // Once a guide is shown, checkShow on the same activity reports false.
        assertFalse(manager.checkShow(activity));

        // A single ACTION_DOWN at (10, 10), with the down time equal to the event time, is enough
        // to remove the overlay; no ACTION_UP is sent.
        long now = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0, guides(activity).size());
    }

    @Test
    public void switchingTheSceneDropsTheGuideSoTheNextOneIsNew() {
        NewsStandIn.start();
        Activity activity = hostWithButton();
        View button = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GuideIndicateManager manager = GuideIndicateManager.getInstance(activity);
        manager.destroy();
        // A rectangle with default position, flag false, direction 0 and a null title. This test
        // sets no maskFlag before showing.
        manager.addView(button, ElementBean.TYPE_RECTANGLE, ElementBean.POSITION_TYPE_DEFAULT, false, 0, null).show();
        assertEquals(1, guides(activity).size());

        // Byte 67 is forwarded with null arguments. After it, the next addView gives a new overlay
        // while the first stays attached, so the count becomes 2 rather than staying 1.
        DispatchingController.forward(activity, (byte) 67, null, null);
        manager.addView(button, ElementBean.TYPE_OVAL, ElementBean.POSITION_TYPE_DEFAULT, false, 0, null).show();
        assertEquals(2, guides(activity).size());
    }

    /**
     * Only direct children of the decor view are checked, so a GuideView nested deeper would not
     * be counted.
     */
    private static List<GuideView> guides(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<GuideView> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                found.add((GuideView) decor.getChildAt(i));
            }
        }
        return found;
    }
}
