package com.taltevo.android.browser;

import android.content.Intent;

/**
 * Screens a feature starts for a result through its ActivityProxy.
 */
public class RequestProxy {

    /**
     * One such start: the intent, and the feature and request code its result goes back to.
     */
    public static class RequestResult {
        private final Feature feature;
        private final int requestCode;
        private final Intent intent;

        public RequestResult(Feature feature, int requestCode, Intent intent) {
            this.feature = feature;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setResultData(int resultCode, Intent data) {
            feature.onActivityResult(requestCode, resultCode, data);
        }
    }
}
