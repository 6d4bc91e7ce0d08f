package com.taltevo.android.vendor.modual.communitymap;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BuildingDetailActivity$6 extends WebViewClient {
    final /* synthetic */ BuildingDetailActivity this$0;

    BuildingDetailActivity$6(BuildingDetailActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Every link loads inside this same WebView. Returning true tells WebView the host has handled
     * the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
