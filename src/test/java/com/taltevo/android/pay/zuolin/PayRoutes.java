package com.taltevo.android.pay.zuolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.router.Router;

import org.robolectric.RuntimeEnvironment;

/**
 * Opens the payment routes and gives the intent they start. Where RouterMapping_application (it names the screens of
 * every module) does not compile yet, the two payment routes are mapped here as it maps them.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    static Intent open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            Router.map("paymentv2/choose", null, ZlNewPayActivity::actionActivity, new ExtraTypes());
            ExtraTypes extraTypes = new ExtraTypes();
            extraTypes.setIntExtra("randomNum".split(","));
            extraTypes.setLongExtra("timestamp".split(","));
            Router.map("payment/choose", ZLPayActivity.class, null, extraTypes);
            if (!Router.open(app, url)) {
                throw new AssertionError("no route " + url);
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }
}
