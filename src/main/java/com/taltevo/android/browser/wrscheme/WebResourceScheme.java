package com.taltevo.android.browser.wrscheme;

import android.net.Uri;

import com.taltevo.android.browser.wrscheme.impl.NarWRScheme;
import com.taltevo.android.browser.wrscheme.impl.OfflineWRSchemeCompat;
import com.taltevo.android.browser.wrscheme.impl.ResourceWRScheme;

/**
 * Which resource requests are answered locally, and by which strategy: a file injected into an
 * offline page (its URL holds the injection token), an offline app's file (path /nar/...), and the
 * cached copy of a script or style sheet. The first that matches wins.
 */
public enum WebResourceScheme {
    OFFLINE_INJECTION(OfflineWRSchemeCompat.class),
    NAR(NarWRScheme.class),
    RESOURCE(ResourceWRScheme.class);

    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    private Class<? extends WebResourceSchemeStrategyBase> clazz;

    WebResourceScheme(Class<? extends WebResourceSchemeStrategyBase> clazz) {
        this.clazz = clazz;
    }

    private boolean matches(String url) {
        switch (this) {
            case OFFLINE_INJECTION:
                return url.contains(INJECTION_TOKEN);
            case NAR:
                return narIntercept(url);
            default:
                String path = Uri.parse(url).getPath();
                String scheme = Uri.parse(url).getScheme();
                return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && path != null
                        && (path.endsWith(".js") || path.endsWith(".css"));
        }
    }

    /**
     * The strategy for the URL, or null when the web view loads it itself.
     */
    public static Class<? extends WebResourceSchemeStrategyBase> fromScheme(String url) {
        if (url == null) {
            return null;
        }
        for (WebResourceScheme scheme : values()) {
            if (scheme.matches(url)) {
                return scheme.clazz;
            }
        }
        return null;
    }

    /**
     * Whether the URL is an offline app's file (its path starts with /nar/).
     */
    public static boolean narIntercept(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getEncodedPath();
        return path != null && path.startsWith("/nar/");
    }
}
