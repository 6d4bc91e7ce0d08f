package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * A route to open: its url (zl://path?params) and the Context that opens it.
 */
public class Route {
    public final Context context;
    public final String url;

    private Route(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static class Builder {
        private final Context context;
        private Uri.Builder uri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder path(String path) {
            uri = Uri.parse(path).buildUpon();
            return this;
        }

        /**
         * Adds a query parameter; a null value is left out.
         */
        public Builder withParam(String key, Object value) {
            if (value != null) {
                uri.appendQueryParameter(key, String.valueOf(value));
            }
            return this;
        }

        public Route build() {
            return new Route(context, uri.build().toString());
        }
    }
}
