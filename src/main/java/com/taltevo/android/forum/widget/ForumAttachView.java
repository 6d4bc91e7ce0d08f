/*
 * Adds the picture-attachment panel to the comment input bar. The album button starts
 * ImageChooserActivity and asks for up to MAX_PICTURES pictures. The camera button makes a fresh
 * temp file path, keeps it in cameraPicturePath and has PicturePicker take a photo into it. Both
 * start for a result on the hosting activity under ForumInputView's request codes, and the screen
 * reads the camera file back through getCameraPicturePath.
 */
package com.taltevo.android.forum.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The attachment panel of the comment input bar: pick pictures from the album or take one with the camera. The
 * result comes back to the screen's onActivityResult under ForumInputView's request codes; a camera picture is
 * stored at getCameraPicturePath().
 */
public class ForumAttachView extends LinearLayout {
    private static final int MAX_PICTURES = 9;

    private final Activity activity;
    private String cameraPicturePath;

    /**
     * The listener field is declared below this constructor, but instance initializers run before
     * the constructor body, so it is already non-null when it is attached here.
     */
    public ForumAttachView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(activity).inflate(R.layout.forum_attach_view, this, true);
        findViewById(R.id.btn_attach_album).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_attach_camera).setOnClickListener(mMildClickListener);
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_attach_album) {
                Intent intent = new Intent(activity, ImageChooserActivity.class);
                intent.putExtra("img_request_num", MAX_PICTURES);
                activity.startActivityForResult(intent, ForumInputView.REQUEST_CODE_ALBUM);
            } else if (v.getId() == R.id.btn_attach_camera) {
                // The timestamp gives each shot its own file. Every camera tap replaces the stored
                // path, so the getter returns the latest one, and null before the first tap.
                cameraPicturePath = FileManager.getTempFile(activity, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                // Passing 0 for both output sizes fails PicturePicker's scaling check, so the
                // photo is only re-encoded as JPEG at the same path.
                PicturePicker.action(activity, ForumInputView.REQUEST_CODE_CAMERA, PicturePicker.TYPE.TYPE_CAMERA, 0, 0, cameraPicturePath);
            }
        }
    };

    public String getCameraPicturePath() {
        return cameraPicturePath;
    }
}
