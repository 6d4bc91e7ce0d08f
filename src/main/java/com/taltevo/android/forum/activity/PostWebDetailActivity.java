package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.LinkDTO;

/**
 * The detail of a link post whose link was written in the app ("create"): as PostDetailActivity, but the content is
 * the link's own page (its html), shown in a web view.
 */
public class PostWebDetailActivity extends PostDetailActivity {
    private WebView webView;

    public static void actionActivity(Context context, Long forumId, Long topicId) {
        Intent intent = new Intent(context, PostWebDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId == null ? 0L : forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId == null ? 0L : topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindContent(Post post) {
        LinkDTO link = null;
        try {
            link = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), LinkDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (link == null || link.getContent() == null) {
            super.bindContent(post);
            return;
        }
        if (webView == null) {
            webView = new WebView(this);
            layoutContent.removeAllViews();
            layoutContent.addView(webView);
        }
        webView.loadDataWithBaseURL(null, link.getContent(), "text/html", "UTF-8", null);
    }
}
