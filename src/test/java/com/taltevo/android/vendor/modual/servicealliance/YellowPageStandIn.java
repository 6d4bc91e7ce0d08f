package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.newsfeed.NewsStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the service alliance, search and association home: the route yellow-page/main as RouterByAction
 * declares it, the screen a route opens, waiting with the main looper's clock running, and a tap on a list row.
 */
public final class YellowPageStandIn {
    private YellowPageStandIn() {
    }

    /**
     * The screen a screen of the app starts for this yellow-page/main link, the stub user signed in in the stub
     * company's scene.
     */
    public static Intent route(String url) {
        NewsStandIn.start();
        ExtraTypes types = new ExtraTypes();
        types.setLongExtra("type,parentId".split(","));
        Router.map("yellow-page/main", null, RouterByAction::actionYellowPage, types);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Router.open(host, url)) {
            throw new AssertionError("no route " + url);
        }
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds; fails after 20 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not in time");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the row of the list at this position, as a finger does.
     */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
