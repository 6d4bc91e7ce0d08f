package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays one voice clip at a time (a local file or an http url) with MediaPlayer. Clips from the
 * network can be loaded ahead into the cache folder, and are then played from there. The views
 * passed to play are shown selected while their clip plays; the listener hears when the clip is
 * ready and when it stopped. Use it from the main thread.
 */
public class PlayVoice {
    private static final String TAG = PlayVoice.class.getSimpleName();
    private static final String CACHE_DIR = "voice";

    public interface OnVoiceStatusChanged {
        void onStop();

        /**
         * The clip is ready and starts playing; its length in milliseconds.
         */
        void onPrepare(int duration);
    }

    private final Context context;
    private MediaPlayer mediaPlayer;
    private String playingUrl;
    private View[] playingViews;
    private OnVoiceStatusChanged playingListener;
    /** Urls being loaded ahead. */
    private final Set<String> loading = new HashSet<>();

    public PlayVoice(Context context) {
        this.context = context;
    }

    /**
     * Starts loading a network clip into the cache, so that playing it starts at once.
     */
    public void prepareLoad(final String url) {
        if (!isNetworkUrl(url) || cacheFile(url).exists()) {
            return;
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                try {
                    download(url, cacheFile(url));
                } catch (IOException e) {
                    ELog.w(TAG, "voice not loaded: " + url + " " + e);
                } finally {
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Plays the clip; playing the clip that is playing stops it instead.
     *
     * @return whether the clip started
     */
    public boolean play(String url, View view, OnVoiceStatusChanged listener) {
        return play(url, listener, view);
    }

    /**
     * Plays a clip of a conversation message; direction is 0 for the user's own message and 1 for
     * a received one.
     *
     * @return whether the clip started
     */
    public boolean play(String url, View contentView, View iconView, int direction, OnVoiceStatusChanged listener) {
        ELog.d(TAG, "play " + url + (direction == 0 ? " (own)" : " (received)"));
        return play(url, listener, contentView, iconView);
    }

    private boolean play(String url, final OnVoiceStatusChanged listener, View... views) {
        boolean same = url != null && url.equals(playingUrl);
        stopPlay();
        if (same || url == null || url.isEmpty()) {
            return false;
        }

        File cached = isNetworkUrl(url) ? cacheFile(url) : null;
        String source = cached != null && cached.exists() ? cached.getAbsolutePath() : url;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
        } catch (IOException | RuntimeException e) {
            ELog.w(TAG, "voice can't be played: " + url + " " + e);
            player.release();
            return false;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                if (listener != null) {
                    listener.onPrepare(mp.getDuration());
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    stopPlay();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ELog.w(TAG, "voice error " + what + "/" + extra);
                if (mp == mediaPlayer) {
                    stopPlay();
                }
                return true;
            }
        });

        mediaPlayer = player;
        playingUrl = url;
        playingViews = views;
        playingListener = listener;
        setSelected(views, true);
        player.prepareAsync();
        return true;
    }

    /**
     * Stops the clip that plays, if any, and tells its listener.
     */
    public void stopPlay() {
        MediaPlayer player = mediaPlayer;
        OnVoiceStatusChanged listener = playingListener;
        View[] views = playingViews;
        mediaPlayer = null;
        playingUrl = null;
        playingViews = null;
        playingListener = null;
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
        setSelected(views, false);
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Stops playing for a screen that goes away; the player stays usable for the next one.
     */
    public void quit() {
        stopPlay();
    }

    private static void setSelected(View[] views, boolean selected) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setSelected(selected);
            }
        }
    }

    private static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private File cacheFile(String url) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    private static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            throw new IOException("not stored " + target);
        }
    }
}
