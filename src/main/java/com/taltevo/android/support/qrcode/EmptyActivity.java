/*
 * Full-screen activity that only shows an empty-state message. actionActivity passes the message
 * as an Intent extra. onCreate reads it back, adds a UiSceneView to the root FrameLayout and
 * switches that view to the EMPTY scene.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;

public class EmptyActivity extends BaseFragmentActivity {

    private static final String KEY_EMPTY_MSG = "KEY_EMPTY_MSG";

    public EmptyActivity() {
        super();
    }

    public static void actionActivity(Context context, String emptyMsg){
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(KEY_EMPTY_MSG, emptyMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity_layout);
        UiSceneView uiSceneView = new UiSceneView(this, null);
        ((FrameLayout)findViewById(R.id.root)).addView(uiSceneView.getView());
        uiSceneView.setEmptyMsg(getIntent().getStringExtra(KEY_EMPTY_MSG));
        uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);

        // If there is no support action bar the title step is skipped; otherwise the title is
        // cleared so only the message shows.
        if(null == getSupportActionBar())
            return;

        getSupportActionBar().setTitle("");
    }

}
