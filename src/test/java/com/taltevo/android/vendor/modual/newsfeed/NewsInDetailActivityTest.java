/*
 * Tests of the news detail screen opened through the community-news/d route for token news-5001,
 * against the stub servers. open() waits until both the article title and a stub comment are
 * shown, so each test starts after the detail and comment requests are answered. The first test
 * checks request fields, the shown author and source, the body's URL and a like. The second drives
 * the share and report menu items.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.stubs.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.taltevo.android.vendor.modual.newsfeed.NewsStandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A screen tall enough for the comments to show below the article.
@Config(qualifiers = "h800dp")
public class NewsInDetailActivityTest {

    @BeforeClass
    public static void standIn() {
        com.taltevo.stubs.StubServers.start();
    }

    /**
     * NewsStandIn.start clears the recorded calls and signs the stub user into scene-3001 before
     * each open, so lastCall sees only this test's requests.
     */
    private static NewsInDetailActivity open() {
        NewsStandIn.start();
        NewsInDetailActivity activity = Robolectric.buildActivity(NewsInDetailActivity.class,
                NewsStandIn.route("zl://community-news/d?newsToken=news-5001")).setup().get();
        View root = activity.getWindow().getDecorView();
        NewsStandIn.await(() -> findText(root, "Park spring fair") != null && findText(root, "Nice place!") != null);
        return activity;
    }

    @Test
    public void showsTheNewsAndItsCommentsAndLikesIt() {
        NewsInDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The same token is sent as newsToken to the detail request and as ownerToken to the
        // comment list request.
        assertEquals("news-5001", PlatformServer.lastCall("/news/getNewsDetailInfo").fields.get("newsToken"));
        assertEquals("news-5001", PlatformServer.lastCall("/comment/listComments").fields.get("ownerToken"));
        assertNotNull(findText(root, "Park Office"));
        assertNotNull(findText(root, "来源: Park News"));
        // The body is the first child of layout_webview; the shadow records the last URL the
        // WebView loaded, served by the local stub at port 8060.
        WebView body = (WebView) ((ViewGroup) root.findViewById(R.id.layout_webview)).getChildAt(0);
        assertEquals("http://127.0.0.1:8060/files/news-5001.html", shadowOf(body).getLastLoadedUrl());

        TextView like = (TextView) root.findViewById(R.id.tv_like);
        // The stub reports 2 likes. A click sends the like request, and only after its answer does
        // the count read 3 with the view selected.
        assertEquals("2", like.getText().toString());
        like.performClick();
        NewsStandIn.await(() -> "3".equals(like.getText().toString()));
        assertTrue(like.isSelected());
        PlatformServer.Call call = PlatformServer.lastCall("/ui/news/setNewsLikeFlagByScene");
        assertEquals("news-5001", call.fields.get("newsToken"));
        // The sceneToken is the one NewsStandIn.start installed, not a value taken from the route.
        assertEquals("scene-3001", call.fields.get("sceneToken"));
    }

    @Test
    public void sharesAndReportsFromTheMenu() {
        NewsInDetailActivity activity = open();
        // clickMenuItem calls the activity's item handler directly; the share item shows a
        // ShareDialog right away.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.menu_report);
        // The report item shows no dialog but starts ReportActivity. The -1 defaults make a
        // missing byte extra fail the comparison.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(ReportConstant.FEEDBACK_TYPE_REPORT, report.getByteExtra("feedback_type", (byte) -1));
        assertEquals(ReportConstant.TARGET_TYPE_NO_TARGET, report.getByteExtra("target_type", (byte) -1));
    }
}
