/*
 * Opens the system content picker and turns the chosen pictures into local temp copies. It allows
 * multiple selection only when more than one picture is requested. The result collects URIs from
 * ClipData, or else from the single data URI. Files are copied in order until mRequestNum succeed,
 * and the copies go back as Image objects, or RESULT_CANCELED if none could be copied.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user choose up to "img_request_num" pictures from the device; they come back as local copies, an
 * ArrayList of Image in the extra "files", with RESULT_OK.
 */
public class ImageChooserActivity extends Activity {

    private static final int REQUEST_CHOOSE = 1;

    private int mRequestNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anything below 1, such as 0 or a negative, is treated as 1.
        mRequestNum = Math.max(1, getIntent().getIntExtra("img_request_num", 1));
        // After recreation the picker is already open, so it is not started again and its result
        // still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mRequestNum > 1);
        try {
            startActivityForResult(intent, REQUEST_CHOOSE);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<Image> files = new ArrayList<>();
        for (Uri uri : uris) {
            // Only successful copies count toward the limit. With a limit of 9 and 12 URIs where
            // the second fails, the first 10 URIs yield 9 files.
            if (files.size() >= mRequestNum) {
                break;
            }
            String path = copyToTempFile(uri, files.size());
            if (path != null) {
                files.add(new Image(path));
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra("files", files);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String copyToTempFile(Uri uri, int index) {
        // The index keeps names apart when several copies are made within the same millisecond.
        File file = FileManager.getTempFile(this, "chosen_" + System.currentTimeMillis() + "_" + index + ".jpg");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
