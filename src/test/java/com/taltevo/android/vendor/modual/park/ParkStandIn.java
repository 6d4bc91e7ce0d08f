package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;
import com.taltevo.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the parking tests: the server stand-in, the stub user 10001 (phone 13800000000) signed in in the stub company's
 * scene (company 3001 in the park 2001), the screens the app opens, and other answers of the stand-in.
 */
final class ParkStandIn {
    private ParkStandIn() {
    }

    /**
     * Starts the stand-in (once) with its own data, forgets its calls, signs the stub user in and puts him in the
     * company's scene.
     */
    static void start() {
        System.clearProperty("stubs.data");
        StubServers.start();
        PlatformServer.clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        LocalPreferences.saveInt(app, LocalPreferences.PREF_KEY_LOGON_STATE, 3);
        LocalPreferences.saveLong(app, LocalPreferences.PREF_KEY_LAST_LOGON_UID, 10001L);
        LocalPreferences.saveToken(app, "stub-token-10001");
        UserInfo userInfo = new UserInfo();
        userInfo.setId(10001L);
        userInfo.setNickName("Stub User");
        userInfo.setPhones(Collections.singletonList("13800000000"));
        UserCacheSupport.update(app, userInfo);
        SceneDTO scene = new SceneDTO();
        scene.setSceneToken("scene-3001");
        scene.setSceneType("default");
        scene.setEntityType("enterprise");
        scene.setEntityContent("{\"id\":3001,\"name\":\"Stub Company\",\"communityId\":2001}");
        scene.setName("Stub Company");
        scene.setCommunityId(2001L);
        SceneHelper.update(scene);
    }

    /**
     * The workflow case 6601 of the stub user's parking card request 6101 (module 40600), approved and waiting to be
     * paid (node SUCCEED), with a photo of the car's papers and its pay button.
     */
    static String parkingCase() {
        JsonObject request = JsonParser.parseString("{'id':6101,'ownerType':'community','ownerId':2001,'parkingLotId':6001,"
                + "'flowId':6201,'status':5,'plateNumber':'粤B67890','cardTypeName':'普通月卡','attachments':[{'contentType':'image',"
                + "'contentUri':'cs://1/f1','contentUrl':'http://127.0.0.1:8060/files/f1'}]}").getAsJsonObject();
        JsonObject flowCase = JsonParser.parseString("{'id':6601,'moduleId':40600,'moduleName':'月卡申请','status':1,"
                + "'applyUserId':10001,'stepCount':3,'currentNodeId':3,'buttons':[{'id':7101,'buttonName':'去缴费',"
                + "'flowStepType':'absort_step','needProcessor':0,'needSubject':0,'subjectRequiredFlag':0}]}").getAsJsonObject();
        flowCase.addProperty("currNodeParams", "{\"nodeType\":\"SUCCEED\"}");
        flowCase.addProperty("customObject", request.toString());
        return flowCase.toString();
    }

    /**
     * Back to the stand-in's own data, after {@link #answer}.
     */
    static void restore() {
        System.clearProperty("stubs.data");
    }

    /**
     * From now on the stand-in answers the api path (e.g. "parking/getRechargeOrderResult") with this response, and
     * every other path as before; {@link #start()} goes back to the stand-in's own data.
     */
    static void answer(String path, String response) {
        try {
            String dir = System.getProperty("stubs.data");
            Path data;
            if (dir == null) {
                data = Files.createTempDirectory("park-stub-data");
                Path from = Paths.get("stubs/server/data");
                try (Stream<Path> files = Files.walk(from)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path to = data.resolve(from.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(to);
                        } else {
                            Files.copy(file, to);
                        }
                    }
                }
                System.setProperty("stubs.data", data.toString());
            } else {
                data = Paths.get(dir);
            }
            Files.write(data.resolve(path + ".json"), response.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The screen the app starts for this route, opened.
     */
    static <T extends Activity> T route(String url, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.open(app, url)) {
            throw new AssertionError("no route " + url);
        }
        return open(shadowOf(app).getNextStartedActivity(), screen);
    }

    /**
     * The screen the activity started last, opened.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The fields of the last call to the path (without /api), once it has come.
     */
    static Map<String, String> call(String path) {
        await(() -> PlatformServer.lastCall(path) != null);
        return PlatformServer.lastCall(path).fields;
    }

    /**
     * The text of the view with this id in the screen or view.
     */
    static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Lets a second pass, so that a screen takes another tap of the same buttons (it drops taps that come too fast).
     */
    static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
