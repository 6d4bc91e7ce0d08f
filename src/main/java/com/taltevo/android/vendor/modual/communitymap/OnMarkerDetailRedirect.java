/*
 * Declares one no-argument, no-result callback method for implementers.
 */
package com.taltevo.android.vendor.modual.communitymap;

public interface OnMarkerDetailRedirect {
    public void onMarkerDetailRedirect();
}
