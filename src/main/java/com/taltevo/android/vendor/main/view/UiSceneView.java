/*
 * Switches a screen between its content view and a status panel built in code, with a progress
 * bar, an image and a text stacked vertically and centred. updateUIStatus records the scene and
 * cancels any pending delayed show. LOADING_SUCCESS shows the content and hides the panel, and
 * BLANK hides both. Every other scene hides the content and fills the panel: LOADING at once, and
 * the rest after mShowDelayMillis unless that is zero or less. A tap on the panel reaches the
 * retry listener only in LOADING_FAILED or NETWORK_UNAVAILABLE, with retry enabled and a listener
 * set.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a screen's content while it loads: the content itself once loaded, else a view in its place that
 * shows loading, empty, failed (tap to retry) or no network. The caller adds {@link #getView()} beside the content.
 */
public class UiSceneView {
    public enum UiScene {
        LOADING, LOADING_SUCCESS, LOADING_FAILED, EMPTY, NETWORK_UNAVAILABLE, BLANK
    }

    public interface OnUiSceneRetryListener {
        void onUiSceneRetry();
    }

    private static final long DEFAULT_SHOW_DELAY_MILLIS = 300;

    private final View mContent;
    private final LinearLayout mView;
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mText;
    /**
     * Bound to the main looper, so delayed shows run on the UI thread; every delayed show is
     * posted here, so removeCallbacksAndMessages(null) cancels all of them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first updateUIStatus; it is set at once, even when the panel itself appears
     * only after the delay.
     */
    private UiScene mCurrent;
    private CharSequence mEmptyMsg = "暂无内容";
    private CharSequence mFailedMsg = "加载失败，点击重试";
    /**
     * A value of 0 means no image: show then hides the ImageView instead of setting a resource.
     */
    private int mEmptyImage;
    private int mFailedImage;
    private boolean mRetryOnFail = true;
    private long mShowDelayMillis = DEFAULT_SHOW_DELAY_MILLIS;
    private OnUiSceneRetryListener mRetryListener;

    public UiSceneView(Context context, View content) {
        mContent = content;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mView.addView(mProgress);
        mView.addView(mImage);
        mView.addView(mText);
        mView.setOnClickListener(v -> {
            // Taps in other scenes do nothing, and so does a tap with retry disabled or no
            // listener.
            if ((mCurrent == UiScene.LOADING_FAILED || mCurrent == UiScene.NETWORK_UNAVAILABLE)
                    && mRetryOnFail && mRetryListener != null) {
                mRetryListener.onUiSceneRetry();
            }
        });
        // The panel stays hidden until the first scene other than LOADING_SUCCESS or BLANK is
        // shown.
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public UiScene getCurrentUiScene() {
        return mCurrent;
    }

    public void setOnRetryListener(OnUiSceneRetryListener listener) {
        mRetryListener = listener;
    }

    public void setRetryOnFailEnable(boolean enable) {
        mRetryOnFail = enable;
    }

    public void setEmptyMsg(String msg) {
        mEmptyMsg = msg;
    }

    public void setEmptyMsg(int resId) {
        // Context.getText keeps the resource's styling, which is why the messages are held as
        // CharSequence.
        mEmptyMsg = mView.getContext().getText(resId);
    }

    public void setFailedMsg(String msg) {
        mFailedMsg = msg;
    }

    public void setFailedMsg(int resId) {
        mFailedMsg = mView.getContext().getText(resId);
    }

    public void setEmptyImage(int resId) {
        mEmptyImage = resId;
    }

    public void setFailedImage(int resId) {
        mFailedImage = resId;
    }

    /**
     * How long a change to empty or failed waits before it shows, so that a quick reload doesn't flash it.
     */
    public void setEmptyOrFailedShowDelayMillis(long millis) {
        mShowDelayMillis = millis;
    }

    public void hide() {
        // Cancelling first keeps a delayed show already posted from making the panel visible
        // again; mCurrent and the content's visibility are left as they were.
        mHandler.removeCallbacksAndMessages(null);
        mView.setVisibility(View.GONE);
    }

    public void updateUIStatus(final UiScene scene) {
        mCurrent = scene;
        // For example, EMPTY posted with the 300 ms default and then LOADING 100 ms later: the
        // EMPTY show is dropped and LOADING shows immediately.
        mHandler.removeCallbacksAndMessages(null);
        if (scene == UiScene.LOADING_SUCCESS) {
            setContentVisible(true);
            mView.setVisibility(View.GONE);
            return;
        }
        // blank: neither the content nor a scene shows (e.g. before a first search)
        if (scene == UiScene.BLANK) {
            setContentVisible(false);
            mView.setVisibility(View.GONE);
            return;
        }
        // LOADING is never delayed; a delay of 0 or less makes empty, failed and no-network appear
        // at once too.
        if (scene == UiScene.LOADING || mShowDelayMillis <= 0) {
            show(scene);
        } else {
            mHandler.postDelayed(() -> show(scene), mShowDelayMillis);
        }
    }

    private void show(UiScene scene) {
        setContentVisible(false);
        mProgress.setVisibility(scene == UiScene.LOADING ? View.VISIBLE : View.GONE);
        // EMPTY takes mEmptyImage, LOADING takes no image, and LOADING_FAILED and
        // NETWORK_UNAVAILABLE share mFailedImage.
        int image = scene == UiScene.EMPTY ? mEmptyImage : (scene == UiScene.LOADING ? 0 : mFailedImage);
        mImage.setVisibility(image == 0 ? View.GONE : View.VISIBLE);
        if (image != 0) {
            mImage.setImageResource(image);
        }
        // The no-network text is fixed and not settable; LOADING reaches the default branch and
        // clears the text.
        switch (scene) {
            case EMPTY:
                mText.setText(mEmptyMsg);
                break;
            case LOADING_FAILED:
                mText.setText(mFailedMsg);
                break;
            case NETWORK_UNAVAILABLE:
                mText.setText("网络不可用，点击重试");
                break;
            default:
                mText.setText(null);
                break;
        }
        mView.setVisibility(View.VISIBLE);
    }

    private void setContentVisible(boolean visible) {
        // With a null content, only the panel's visibility changes.
        if (mContent != null) {
            mContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
