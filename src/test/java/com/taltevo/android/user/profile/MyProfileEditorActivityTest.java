package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.auth.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stubs.PlatformServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProfileEditorActivityTest {

    @Test
    public void editsTheNicknameThroughTheTextEditorAndSavesIt() {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.setNickName("Stub User");
        user.setPhones(Collections.singletonList("13800000000"));
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);

        MyProfileEditorActivity activity = Robolectric.buildActivity(MyProfileEditorActivity.class).setup().get();
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        activity.findViewById(R.id.info_name).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextEditorActivity.class.getName(), editor.getComponent().getClassName());

        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("result", "Renamed"));
        StandIn.await(() -> PlatformServer.lastCall("/user/setUserInfo") != null
                && "Renamed".equals(UserCacheSupport.get(activity).getNickName()));
        assertEquals("Renamed", PlatformServer.lastCall("/user/setUserInfo").fields.get("nickName"));
        assertEquals("Renamed", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }
}
