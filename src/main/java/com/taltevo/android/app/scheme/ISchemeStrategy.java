package com.taltevo.android.app.scheme;

/**
 * A way of handling a link the app was started with.
 */
public interface ISchemeStrategy {
    /**
     * @return whether the link was handled, so the launching screen goes no further
     */
    boolean schemeStrategy();
}
