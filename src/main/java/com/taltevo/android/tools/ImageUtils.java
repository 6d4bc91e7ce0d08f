package com.taltevo.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reading image files: their size and type without decoding them, and small copies of large pictures.
 */
public class ImageUtils {

    /**
     * The image's bounds and mime type (outWidth, outHeight, outMimeType) read without decoding its pixels; null
     * when the file is not a readable image.
     */
    public static BitmapFactory.Options decodeOptions(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return options;
    }

    /**
     * The image decoded at a power-of-two reduction whose longer side is at most maxSize pixels (or the smallest
     * such reduction); null when the file is not a readable image.
     */
    public static Bitmap decodeThumbnail(String path, int maxSize) {
        BitmapFactory.Options bounds = decodeOptions(path);
        if (bounds == null) {
            return null;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
