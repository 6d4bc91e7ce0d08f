/*
 * Covers the launch-ad path on Robolectric. The first test uploads a picture to PlatformServer and
 * writes a getLaunchAd answer pointing at it into a temporary data folder named by the stubs.data
 * property. It then lets AdsPreloadService fetch and keep the ad, checks the route Ads stores, and
 * opens PosterAdsActivity with matching extras to check its skip label and that it finishes
 * itself. The second test saves an AdsRepo holding a video route and a local file, opens that
 * route through Router, and checks that VideoAdsActivity plays the file and closes when skip is
 * clicked.
 */
package com.taltevo.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.router.Router;
import com.taltevo.stubs.PlatformServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void restoreStandInData() {
        // Clears the stubs.data property set by the first test, so it does not carry over into
        // later tests in the same JVM.
        System.clearProperty("stubs.data");
    }

    /**
     * Puts a picture on the stand-in and returns its URL.
     */
    private static String uploadPicture() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(PlatformServer.BASE_URL + "/upload").openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "image/png");
        try (OutputStream out = conn.getOutputStream()) {
            // A short body is enough here, because only the URL in the reply is used.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        try (InputStream in = conn.getInputStream()) {
            // Takes the first "url":"..." value from the reply text; the assert fails the test if
            // the reply contains none.
            Matcher m = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void preloadsTheAdAndShowsItAsAPosterUntilItsTimeout() throws IOException {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path data = Files.createTempDirectory("stub-data");
        Files.createDirectories(data.resolve("launchad"));
        // The answer sits at launchad/getLaunchAd.json under the data folder, with the uploaded
        // picture's URL as contentUrl.
        Files.write(data.resolve("launchad/getLaunchAd.json"), ("{\"id\":1,\"contentType\":\"image\",\"contentUrl\":\""
                + uploadPicture() + "\",\"durationTime\":2,\"skipFlag\":1,\"actionType\":0}").getBytes(StandardCharsets.UTF_8));
        // Set after the answer is written and before the preload starts, so the answer is in place
        // when it is requested.
        System.setProperty("stubs.data", data.toString());

        Application app = RuntimeEnvironment.getApplication();
        AdsPreloadService.preload(app, null);
        // The preload does not fill Ads at once, so the test polls Ads.get through StandIn.await
        // until it returns a value.
        StandIn.await(() -> Ads.get(app) != null);
        AdsRepo ads = Ads.get(app);
        // Traces the mapping into the route: durationTime 2 gives timeout=2, skipFlag 1 gives
        // supportSkip=true, and actionType 0 gives action=0.
        assertEquals("zl://internal/ads/poster?timeout=2&supportSkip=true&action=0", ads.route);

        // Builds the poster intent by hand from the same three values the route carries, with
        // action as a byte, instead of opening the route.
        Intent intent = new Intent(app, PosterAdsActivity.class).putExtra("timeout", 2).putExtra("supportSkip", true)
                .putExtra("action", (byte) 0);
        PosterAdsActivity poster = Robolectric.buildActivity(PosterAdsActivity.class, intent).setup().get();
        TextView skip = (TextView) poster.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The label is ads_skip formatted with 2, the timeout passed in the intent.
        assertEquals(poster.getString(R.string.ads_skip, 2), skip.getText().toString());
        assertNotNull(poster.findViewById(R.id.iv_poster));
        // Advances the main looper's clock by the full two seconds; by then the activity must have
        // finished itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(poster.isFinishing());
    }

    @Test
    public void aVideoAdPlaysTheKeptVideoFromItsRouteAndSkipClosesIt() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Skips the network entirely: the repo is saved directly, so Ads.get returns this video
        // route and an empty temporary .mp4 file as its content.
        AdsRepo repo = new AdsRepo();
        repo.route = "zl://internal/ads/video?timeout=5&supportSkip=true&action=0";
        repo.contentPath = Files.createTempFile("ads", ".mp4").toString();
        Ads.save(app, repo);

        // This Router.open takes only the route string, with no context, so the started intent is
        // read from the application.
        assertTrue(Router.open(Ads.get(app).route));
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoAdsActivity video = Robolectric.buildActivity(VideoAdsActivity.class, intent).setup().get();
        // The VideoView must be given exactly the path of the kept file.
        assertEquals(repo.contentPath, shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoPath());
        TextView skip = (TextView) video.findViewById(R.id.tv_skip);
        // Formatted with 5, the timeout in the route.
        assertEquals(video.getString(R.string.ads_skip, 5), skip.getText().toString());
        // The click finishes the activity at once, with no looper run between it and the assert.
        skip.performClick();
        assertTrue(video.isFinishing());
    }
}
