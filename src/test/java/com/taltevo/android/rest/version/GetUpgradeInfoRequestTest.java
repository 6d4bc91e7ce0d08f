/*
 * Runs a real request object through the Volley layer against the stub server, with the stub's
 * answer written per test into a temporary data directory. setUp points the stub at that directory
 * through the stubs.data property and starts it, and each test writes the answer file. call sends
 * the request and polls the main looper until one of its callbacks fires. The callbacks store into
 * completed or error, and the assertions read those fields together with the call the server
 * recorded.
 */
package com.taltevo.android.rest.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.version.GetUpgradeInfoRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A first-commit request through the network layer: its command reaches the server as form fields at
 * server + prefix + api (from build_configs), and the envelope's response comes back parsed to its callback; an
 * errorCode other than 200 comes back as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class GetUpgradeInfoRequestTest {
    private Path data;
    private RestResponseBase completed;
    private String error;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("stub-data");
        Files.createDirectories(data.resolve("version"));
        // The property is set before StubServers.start, so the stub reads its answers from this
        // directory.
        System.setProperty("stubs.data", data.toString());
        StubServers.start();
        VolleyTrigger.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the servers and clears the property, so the next test starts with its own
        // directory.
        StubServers.stop();
        System.clearProperty("stubs.data");
    }

    @Test
    public void commandReachesServerAndParsedAnswerReachesCallback() throws Exception {
        Files.write(data.resolve("version/getUpgradeInfo.json"),
                "{\"forceFlag\":1,\"targetVersion\":{\"major\":5,\"minor\":1,\"revision\":2}}".getBytes(StandardCharsets.UTF_8));
        call(command());

        PlatformServer.Call call = PlatformServer.lastCall("/version/getUpgradeInfo");
        assertNotNull(call);
        assertEquals("POST", call.method);
        assertEquals("Android_OA", call.fields.get("realm"));
        // The nested currentVersion is sent as dotted field names, so major 4 from command()
        // arrives as the string "4".
        assertEquals("4", call.fields.get("currentVersion.major"));
        assertNull(error);
        GetUpgradeInfoRestResponse response = (GetUpgradeInfoRestResponse) completed;
        // forceFlag 1 in the JSON is parsed into a Byte.
        assertEquals(Byte.valueOf((byte) 1), response.getResponse().getForceFlag());
        assertEquals(Integer.valueOf(5), response.getResponse().getTargetVersion().getMajor());
    }

    @Test
    public void errorEnvelopeReachesErrorCallback() throws Exception {
        Files.write(data.resolve("version/getUpgradeInfo.json"),
                "{\"errorCode\":500,\"errorDescription\":\"broken\"}".getBytes(StandardCharsets.UTF_8));
        call(command());

        // An envelope with errorCode 500 never reaches onRestComplete; only onRestError runs.
        assertNull(completed);
        // The callback joins code and description with a space, so 500 and "broken" give "500
        // broken".
        assertEquals("500 broken", error);
    }

    private static VersionRequestCommand command() {
        VersionDTO current = new VersionDTO();
        current.setMajor(4);
        current.setMinor(9);
        current.setRevision(4);
        // Builds version 4.9.4 in realm Android_OA with locale zh_CN; only the realm and the major
        // number are asserted.
        VersionRequestCommand cmd = new VersionRequestCommand();
        cmd.setRealm("Android_OA");
        cmd.setLocale("zh_CN");
        cmd.setCurrentVersion(current);
        return cmd;
    }

    private void call(VersionRequestCommand cmd) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        GetUpgradeInfoRequest request = new GetUpgradeInfoRequest(app, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                completed = response;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                error = errorCode + " " + errorDescription;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        long end = System.currentTimeMillis() + 10000;
        // Callbacks arrive on the main looper, so it is idled on each round. After 10 s the loop
        // returns with both fields unset, and the assertions that follow then fail.
        while (completed == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
