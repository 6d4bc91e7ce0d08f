/*
 * Maps a link string to the strategy class that handles it by matching prefixes against a fixed
 * table of schemes. Each constant pairs a prefix with a SchemeStrategyBase subclass and an on/off
 * flag. fromScheme walks the constants in declaration order, returns the first enabled match and
 * otherwise falls back to UnsupportScheme.
 */
package com.taltevo.android.app.scheme;

import com.taltevo.android.app.scheme.impl.ActivityScheme;
import com.taltevo.android.app.scheme.impl.BrowserScheme;
import com.taltevo.android.app.scheme.impl.MessageScheme;
import com.taltevo.android.app.scheme.impl.UnsupportScheme;
import com.taltevo.android.tools.Utils;

public enum Scheme {

    UNSUPPORT       (1             , "--"                 , UnsupportScheme.class    , true),
    ZL_BROWSER      (4             , "zl://browser"       , BrowserScheme.class      , true),
    ZL_ACTIVITY     (6             , "zl-1://activity/"   , ActivityScheme.class     , true),
    ZL_MESSAGE      (7             , "zl-1://message/"    , MessageScheme.class      , true)
    ;

    private String scheme;
    /**
     * Only entries with this flag set can be returned by fromScheme; a disabled entry is skipped,
     * so a later entry may still match.
     */
    private boolean switcher = false;
    private Class<? extends SchemeStrategyBase> schemeImpl;

    private Scheme(int code, String scheme, Class<? extends SchemeStrategyBase> schemeImpl, boolean switcher) {
        this.scheme         = scheme;
        this.schemeImpl     = schemeImpl;
        this.switcher       = switcher;
    }

    public static Class<? extends SchemeStrategyBase> fromScheme(String scheme) {
        if (!Utils.isNullString(scheme)) {
            for (Scheme s: Scheme.values()) {
                if (scheme.startsWith(s.scheme)) {
                    if (s.switcher) {
                        return s.schemeImpl;
                    }
                }
            }
            return UnsupportScheme.class;
        }
        return UnsupportScheme.class;
    }

    public String getScheme() {
        return scheme;
    }
}
