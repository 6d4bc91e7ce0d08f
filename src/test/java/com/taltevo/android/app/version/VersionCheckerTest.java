package com.taltevo.android.app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.stubs.PlatformServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    /**
     * Removes the data directory setting so that a later test in the same JVM does not get this
     * test's answers.
     */
    @After
    public void restoreStandInData() {
        System.clearProperty("stubs.data");
    }

    @Test
    public void offersANewerVersionAndOpensItsDownload() throws IOException {
        // The stand-in answers from data of this test: version 9.0.0 is out.
        Path data = Files.createTempDirectory("stub-data");
        Files.createDirectories(data.resolve("version"));
        Files.write(data.resolve("version/getUpgradeInfo.json"),
                "{\"forceFlag\":0,\"targetVersion\":{\"major\":9,\"minor\":0,\"revision\":0}}".getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("version/getVersionUrls.json"),
                "{\"infoUrl\":\"http://127.0.0.1:8060/files/notes.html\",\"downloadUrl\":\"http://127.0.0.1:8060/files/app.apk\"}"
                        .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.toString());
        StandIn.start();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VersionChecker.checkUp(activity, false);
        // Blocks until an AlertDialog is the latest dialog and is showing, which is only after
        // both answers have been read.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The upgrade query carries the realm field "Android_OA".
        assertEquals("Android_OA", PlatformServer.lastCall("/version/getUpgradeInfo").fields.get("realm"));
        assertTrue(PlatformServer.lastCall("/version/getVersionUrls") != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The positive button opens downloadUrl from getVersionUrls, not infoUrl.
        assertEquals("http://127.0.0.1:8060/files/app.apk", view.getDataString());
    }
}
