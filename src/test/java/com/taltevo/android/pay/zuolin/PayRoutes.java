package com.taltevo.android.pay.zuolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;

import org.robolectric.Robolectric;

/**
 * Opens the payment routes from a screen, as the app does, and gives the intent they start. Where
 * RouterMapping_application (it names the screens of every module) does not compile yet, the two payment routes are
 * mapped here as it maps them.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    static Intent open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Router.open(from, url)) {
            Router.map("paymentv2/choose", null, ZlNewPayActivity::actionActivity, new ExtraTypes());
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setIntExtra("randomNum".split(","));
            extraTypes.setLongExtra("timestamp".split(","));
            Router.map("payment/choose", ZLPayActivity.class, null, extraTypes);
            if (!Router.open(from, url)) {
                throw new AssertionError("no route " + url);
            }
        }
        return shadowOf(from).getNextStartedActivity();
    }
}
