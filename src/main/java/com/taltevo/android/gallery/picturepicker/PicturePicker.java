/*
 * Gets one picture from the camera or the album and writes it as a JPEG at the path given. action
 * packs the source type, target size and output path into extras. onCreate starts the camera,
 * which writes the output file itself, or the album picker. onActivityResult reads the picked URI,
 * or else the output file, and writeScaled decodes it, shrinks it to fit if a size was asked for,
 * and writes it to the path. The caller gets RESULT_OK only when that write succeeds.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the album or the camera and writes it, scaled down to fit the size asked for, as a JPEG to
 * the path given. The caller gets RESULT_OK with its request code once the file is written.
 */
public class PicturePicker extends Activity {

    public enum TYPE {
        TYPE_ALBUM, TYPE_CAMERA
    }

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_OUTPUT_X = "key_output_x";
    private static final String KEY_OUTPUT_Y = "key_output_y";
    private static final String KEY_OUT_PATH = "key_out_path";

    private static final int REQUEST_PICK = 1;

    private int mOutputX;
    private int mOutputY;
    private String mOutPath;

    public static void action(Activity activity, int requestCode, TYPE type, int outputX, int outputY, String outPath) {
        Intent intent = new Intent(activity, PicturePicker.class);
        intent.putExtra(KEY_TYPE, type.name());
        intent.putExtra(KEY_OUTPUT_X, outputX);
        intent.putExtra(KEY_OUTPUT_Y, outputY);
        intent.putExtra(KEY_OUT_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the savedInstanceState check so the fields are set again
        // after recreation, when the picker's result arrives.
        mOutputX = getIntent().getIntExtra(KEY_OUTPUT_X, 0);
        mOutputY = getIntent().getIntExtra(KEY_OUTPUT_Y, 0);
        mOutPath = getIntent().getStringExtra(KEY_OUT_PATH);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (TYPE.TYPE_CAMERA.name().equals(getIntent().getStringExtra(KEY_TYPE))) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is told to save straight to the output path, which onActivityResult then
            // reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mOutPath)));
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        boolean written = false;
        if (resultCode == RESULT_OK) {
            // The camera wrote to the path itself; a picked picture comes as a content uri.
            Uri source = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(mOutPath));
            written = writeScaled(source);
        }
        setResult(written ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean writeScaled(Uri source) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        // Scaling only happens when both sizes are positive and the picture is too large, and it
        // keeps the aspect ratio. 4000x3000 fitted to 800x800 gives min(0.2, 0.267) = 0.2 and
        // becomes 800x600. Max(1, …) keeps each side at least one pixel.
        if (mOutputX > 0 && mOutputY > 0 && (bitmap.getWidth() > mOutputX || bitmap.getHeight() > mOutputY)) {
            float scale = Math.min((float) mOutputX / bitmap.getWidth(), (float) mOutputY / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File parent = new File(mOutPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(mOutPath)) {
            // Writes JPEG at quality 90, replacing any file already at the path, including the
            // camera's own output.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
