package com.taltevo.android.sdk.widget.multiimagechooser;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.taltevo.android.tools.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of a list of image files, by their place in the list. A thumbnail not yet in memory is decoded in the
 * background; {@link #getBitmap(int)} answers null meanwhile, and the listener hears when one has arrived.
 */
public class BitmapProvider {

    public interface OnImageLoadedlistener {
        void onImageLoaded();
    }

    /** Thumbnails kept in memory, in bytes. */
    private static final int CACHE_SIZE = 8 * 1024 * 1024;

    private final List<String> mPaths;
    private final int mThumbnailSize;
    private final LruCache<Integer, Bitmap> mCache = new LruCache<Integer, Bitmap>(CACHE_SIZE) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<Integer> mLoading = new HashSet<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnImageLoadedlistener mListener;

    /**
     * @param paths         the image files, in the order the grid shows them
     * @param thumbnailSize the longest side a thumbnail needs, in pixels
     */
    public BitmapProvider(List<String> paths, int thumbnailSize) {
        mPaths = new ArrayList<>(paths);
        mThumbnailSize = thumbnailSize;
    }

    public void setlistener(OnImageLoadedlistener listener) {
        mListener = listener;
    }

    /**
     * The thumbnail of the image at position, or null while it is being decoded (or can't be).
     */
    public Bitmap getBitmap(final int position) {
        Bitmap bitmap = mCache.get(position);
        if (bitmap != null || position < 0 || position >= mPaths.size() || !mLoading.add(position)) {
            return bitmap;
        }
        final String path = mPaths.get(position);
        mExecutor.execute(() -> {
            final Bitmap loaded = ImageUtils.decodeThumbnail(path, mThumbnailSize);
            mHandler.post(() -> {
                if (loaded == null) {
                    return;
                }
                mLoading.remove(position);
                mCache.put(position, loaded);
                if (mListener != null) {
                    mListener.onImageLoaded();
                }
            });
        });
        return null;
    }
}
