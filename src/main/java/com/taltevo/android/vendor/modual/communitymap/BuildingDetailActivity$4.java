package com.taltevo.android.vendor.modual.communitymap;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Runs the height check once the page reports full progress.
 */
class BuildingDetailActivity$4 extends WebChromeClient {
    final /* synthetic */ BuildingDetailActivity this$0;

    BuildingDetailActivity$4(BuildingDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Below 100 the content height is not final, so measuring now would use a partial height.
        if (progress < 100) {
            return;
        }
        final BuildingDetailActivity$4$1 preDrawListener = new BuildingDetailActivity$4$1(this);
        BuildingDetailActivity.access$800(this.this$0).getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }
}
