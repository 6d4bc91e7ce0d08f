package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.VolleyTrigger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the app's images over the network layer: into a view, or just into the caches (memory, then volley's disk
 * cache), and reads them back from there.
 */
public class RequestManager {
    /** volley's ImageLoader keys a bitmap as "#W<width>#H<height>#S<scale type>" followed by its url. */
    private static final Pattern IMAGE_KEY = Pattern.compile("^#W\\d+#H\\d+#S\\d+(.*)$");
    private static final int MEMORY_CACHE_SIZE = 8 * 1024 * 1024;

    private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(MEMORY_CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static ImageLoader sImageLoader;

    private static synchronized ImageLoader imageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader(VolleyTrigger.getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String key) {
                    return sMemoryCache.get(url(key));
                }

                @Override
                public void putBitmap(String key, Bitmap bitmap) {
                    sMemoryCache.put(url(key), bitmap);
                }
            });
        }
        return sImageLoader;
    }

    private static String url(String key) {
        Matcher m = IMAGE_KEY.matcher(key);
        return m.matches() ? m.group(1) : key;
    }

    public static void applyPortrait(NetworkImageView view, String url) {
        applyPortrait(view, 0, 0, url);
    }

    public static void applyPortrait(NetworkImageView view, int defaultRes, String url) {
        applyPortrait(view, defaultRes, defaultRes, url);
    }

    /**
     * Shows url in view, with defaultRes while it loads (or when there is no url) and errorRes when it fails.
     */
    public static void applyPortrait(NetworkImageView view, int defaultRes, int errorRes, String url) {
        if (view == null) {
            return;
        }
        view.setDefaultImageResId(defaultRes);
        view.setErrorImageResId(errorRes);
        view.setImageUrl(TextUtils.isEmpty(url) ? null : url, imageLoader());
    }

    /**
     * As {@link #applyPortrait(NetworkImageView, int, int, String)}, on the background backgroundRes (0 for none).
     */
    public static void applyPortrait(NetworkImageView view, int backgroundRes, int defaultRes, int errorRes, String url) {
        if (view != null && backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        applyPortrait(view, defaultRes, errorRes, url);
    }

    /**
     * Loads url into the caches without showing it.
     */
    public static void cache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
            }
        });
    }

    public static Bitmap fromCache(String url) {
        return url == null ? null : sMemoryCache.get(url);
    }

    /**
     * The image's bytes as the disk cache keeps them, or null.
     */
    public static byte[] fromDiskCache(String url) {
        Cache.Entry entry = url == null ? null : VolleyTrigger.getRequestQueue().getCache().get(url);
        return entry == null ? null : entry.data;
    }

    /**
     * Frees the images held in memory.
     */
    public static void clearCache() {
        sMemoryCache.evictAll();
    }

    public static void cancelAll(Object tag) {
        VolleyTrigger.getRequestQueue().cancelAll(tag);
    }
}
