/*
 * Drives the profile editor with Robolectric against stub servers started by StandIn. Each test
 * seeds the cached user, builds the screen and clicks a row. It then hands the screen the result a
 * child screen would return, or in the avatar case runs the picture picker itself. Checks wait
 * through StandIn.await until the stub platform server has recorded /user/setUserInfo, then look
 * at that request's fields and at the updated view or cache.
 */
package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyProfileEditorActivityTest {

    @Test
    public void editsTheNicknameThroughTheTextEditorAndSavesIt() {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.setNickName("Stub User");
        user.setPhones(Collections.singletonList("13800000000"));
        // The screen reads its first values from this cached user, as the phone check below shows.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);

        MyProfileEditorActivity activity = Robolectric.buildActivity(MyProfileEditorActivity.class).setup().get();
        // The phone is shown masked: 13800000000 keeps its first three and last four digits,
        // giving 138****0000.
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        activity.findViewById(R.id.info_name).performClick();
        // The row click starts the text editor for a result; only its intent is inspected, and the
        // editor itself is never built.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextEditorActivity.class.getName(), editor.getComponent().getClassName());

        // Stands in for the editor returning: the new nickname comes back under the extra
        // "result".
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("result", "Renamed"));
        // Waits for both the recorded request and the cached name, so the view check below runs
        // only once the cache holds the new nickname.
        StandIn.await(() -> PlatformServer.lastCall("/user/setUserInfo") != null
                && "Renamed".equals(UserCacheSupport.get(activity).getNickName()));
        assertEquals("Renamed", PlatformServer.lastCall("/user/setUserInfo").fields.get("nickName"));
        assertEquals("Renamed", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void picksASexForAUserWithoutOneAndSavesIt() {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.setNickName("Stub User");
        // No gender is set on this user, which is the case this test covers.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);

        MyProfileEditorActivity activity = Robolectric.buildActivity(MyProfileEditorActivity.class).setup().get();
        activity.findViewById(R.id.info_sex).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoSexActivity.class.getName(), chooser.getComponent().getClassName());

        // The chooser's answer travels under "key-sex" as the gender's code; for MALE the request
        // below must carry "1".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("key-sex", Gender.MALE.getCode()));
        StandIn.await(() -> PlatformServer.lastCall("/user/setUserInfo") != null);
        assertEquals("1", PlatformServer.lastCall("/user/setUserInfo").fields.get("gender"));
        // The row shows the label from the male string resource, not the code.
        assertEquals(activity.getString(R.string.male), ((TextView) activity.findViewById(R.id.sex)).getText().toString());
    }

    @Test
    public void picksAnAvatarFromTheAlbumUploadsItAndSavesIt() {
        StandIn.start();
        // Storage and camera permissions are granted up front, so a permission check on the album
        // path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // A signed-in session: uploads go to its content server.
        LogonCommandResponse session = new LogonCommandResponse();
        session.setUid(10001L);
        session.setLoginToken("stub-token-10001");
        session.setContentServer("127.0.0.1:8060");
        session.setAccessPoints(Collections.singletonList("127.0.0.1:8061"));
        LocalPreferences.logonSuccess(RuntimeEnvironment.getApplication(), 86, "13800000000", session);
        // An empty cached user has no avatar yet, so the awaited avatarUri can only come from this
        // upload.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), new UserInfo());
        MyProfileEditorActivity activity = Robolectric.buildActivity(MyProfileEditorActivity.class).setup().get();

        // The portrait row opens a bottom dialog of picture sources rather than starting a screen
        // directly.
        activity.findViewById(R.id.info_portrait).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first item is the album.
        ((ViewGroup) dialog.findViewById(R.id.bottom_dialog_items)).getChildAt(0).performClick();
        // Choosing the album starts the picture picker for a result; that intent also tells the
        // picker where to write the picture.
        Intent pickerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PicturePicker.class.getName(), pickerIntent.getComponent().getClassName());

        // The picker gets a picture from the album and writes it where the profile screen asked.
        PicturePicker picker = Robolectric.buildActivity(PicturePicker.class, pickerIntent).setup().get();
        // The picker in turn starts the album for a result; that intent is answered below instead
        // of opening a real gallery.
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 800 by 600 JPEG at quality 90, so the picker has decodable bytes to read.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The shadow content resolver returns these bytes when the picked content URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The picker finishes with RESULT_OK once it has taken the picture.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Runs main-looper work queued up to one second ahead, so the picker's posted steps finish
        // before the profile screen gets its result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The result carries no data: the profile screen takes the picture from the place it gave
        // the picker, not from this intent.
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        StandIn.await(() -> PlatformServer.lastCall("/user/setUserInfo") != null);
        String avatarUri = PlatformServer.lastCall("/user/setUserInfo").fields.get("avatarUri");
        // Only the prefix of the uploaded picture's URI is checked, as returned through the
        // content server stub.
        assertTrue(avatarUri != null && avatarUri.startsWith("cs://1/"));
        // The cache is awaited on its own after the request, so the test does not assume both
        // change together.
        StandIn.await(() -> avatarUri.equals(UserCacheSupport.get(activity).getAvatarUri()));
    }
}
