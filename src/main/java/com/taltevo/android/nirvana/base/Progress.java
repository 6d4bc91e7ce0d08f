/*
 * Tracks which of five load states a screen is in and mirrors it onto a UiSceneView placed over
 * the content. The screen moves between states with loading, loadingSuccess,
 * loadingSuccessButEmpty, error and networkblocked; each records its code in mProgress and, once
 * attach has run, updates the view. attach also registers this object for network and context
 * changes. A retry tap is routed by the recorded state to the matching Callback method, and
 * network and context changes go to the Callback whatever the state.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;

/**
 * The loading state of a screen's content (on UiSceneView): loading, loaded, loaded but empty, failed, network
 * blocked. A tap on the failed, blocked or empty view, a change of the network and a change of the scene are
 * handed to the screen's Callback.
 */
public class Progress implements UiSceneView.OnUiSceneRetryListener, NetHelper.NetStateListener,
        TaltevoApp.OnContextChangedListener {

    /**
     * Codes kept in mProgress; its initial 0 matches none of them, so a tap before any state is
     * set does nothing.
     */
    public static final int LOADING = 1;
    public static final int LOADING_SUCCESS = 2;
    public static final int EMPTY = 3;
    public static final int ERROR = 4;
    public static final int NETWORK_BLOCKED = 5;

    /**
     * What the screen does on each event.
     */
    public interface Callback {
        void todoWhileNetworkBlocked();

        void todoWhileReconnect();

        void todoWhileSceneChanged();

        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    private UiSceneView mUiSceneView;
    private int mProgress;

    public Progress(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Puts the state view into container, in place of content while it is not loaded.
     */
    public void attach(ViewGroup container, View content) {
        mUiSceneView = new UiSceneView(mContext, content);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mUiSceneView.setOnRetryListener(this);
        // A tap anywhere on the state view runs the same dispatch as the scene's own retry
        // listener.
        mUiSceneView.getView().setOnClickListener(v -> onUiSceneRetry());
        container.addView(mUiSceneView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // From here on onStateChange and onContextChanged can be called, so the Callback must be
        // ready before attach.
        TaltevoApp.getNetHelper().addWeakListener(this);
        TaltevoApp.bindContext(this);
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        show(LOADING, UiSceneView.UiScene.LOADING);
    }

    public void loadingSuccess() {
        show(LOADING_SUCCESS, UiSceneView.UiScene.LOADING_SUCCESS);
    }

    public void loadingSuccessButEmpty() {
        show(EMPTY, UiSceneView.UiScene.EMPTY);
    }

    public void error() {
        show(ERROR, UiSceneView.UiScene.LOADING_FAILED);
    }

    public void networkblocked() {
        show(NETWORK_BLOCKED, UiSceneView.UiScene.NETWORK_UNAVAILABLE);
    }

    private void show(int progress, UiSceneView.UiScene scene) {
        mProgress = progress;
        // Before attach there is no view, but the code is still recorded, so getProgress and
        // onUiSceneRetry already see the new state.
        if (mUiSceneView != null) {
            mUiSceneView.updateUIStatus(scene);
        }
    }

    @Override
    public void onUiSceneRetry() {
        // Only EMPTY, ERROR and NETWORK_BLOCKED react; for example, after loading() a tap falls to
        // default and is ignored.
        switch (mProgress) {
            case EMPTY:
                mCallback.todoAfterEmpty();
                break;
            case ERROR:
                mCallback.todoAfterError();
                break;
            case NETWORK_BLOCKED:
                mCallback.todoAfterNetworkBlocked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChange(boolean connected) {
        // Every connectivity change reaches the Callback, even while content is shown as loaded.
        if (connected) {
            mCallback.todoWhileReconnect();
        } else {
            mCallback.todoWhileNetworkBlocked();
        }
    }

    @Override
    public void onContextChanged() {
        mCallback.todoWhileSceneChanged();
    }
}
