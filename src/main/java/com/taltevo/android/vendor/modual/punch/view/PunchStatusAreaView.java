/*
 * Abstract base for a punch status area: getView builds the view once through subclass hooks, and
 * status bytes then flow from setStatus through a lock check and an overridable dispatch filter
 * into updateStatusArea. updateStatusArea stores the byte, calls the matching subclass render
 * method, then notifies the listener. The lifecycle hooks are empty defaults, and release clears
 * the listener before running the teardown hooks.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.view.View;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

public abstract class PunchStatusAreaView {

    private static final String TAG = PunchStatusAreaView.class.getSimpleName();

    public static final byte STATUS_IN_POSITIONING = 0;
    public static final byte STATUS_OUT_OF_RANGE = 1;
    public static final byte STATUS_NOT_OPENED = 2;
    public static final byte STATUS_FAILED = 3;
    public static final byte STATUS_SUCCESS = 4;
    public static final byte STATUS_UNSET = 5;
    public static final byte STATUS_NOT_HAS_PERMISSION = 6;

    protected Context mContext;
    protected ListPunchSupportiveAddressCommandResponse mResponse;

    protected View mView;

    protected OnStatusChangeListener mOnStatusChangeListener;
    /**
     * Out-of-range until a status is first applied, so getStatus returns that value before any
     * update.
     */
    private byte mStatus = STATUS_OUT_OF_RANGE;

    /**
     * When true, setStatus returns early; direct calls to updateStatusArea are not checked against
     * it.
     */
    private boolean isLock;

    public PunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        mContext = context;
        mResponse = response;
    }

    /**
     * The view is cached, so later calls skip every hook; loadView runs first so the other hooks
     * can use mView, and initStatus runs last.
     */
    public View getView() {
        if (mView != null) {
            return mView;
        }

        mView = loadView();
        initViews();
        initListener();
        initData();
        initStatus();

        return mView;
    }

    /**
     * An unknown byte such as 9 is stored as 9 and rendered as in-positioning, and the listener
     * also receives 9.
     */
    protected void updateStatusArea(byte status) {
        //更新类变量
        this.mStatus = status;
        //更新状态显示
        switch (status) {
            case STATUS_IN_POSITIONING:
                currentInPositioning();
                break;
            case STATUS_OUT_OF_RANGE:
                currentOutOfRange();
                break;
            case STATUS_NOT_OPENED:
                currentNotOpened();
                break;
            case STATUS_FAILED:
                currentFailed();
                break;
            case STATUS_SUCCESS:
                currentSuccess();
                break;
            case STATUS_UNSET:
                currentUnset();
                break;
            case STATUS_NOT_HAS_PERMISSION:
                currentNotHasPermission();
                break;
            default:
                currentInPositioning();
                break;
        }
        //回调
        if (null == mOnStatusChangeListener) {
            return;
        }
        mOnStatusChangeListener.onStatusChange(mStatus);
    }

    protected byte getStatus() {
        return mStatus;
    }

    /**
     * 设置状态，使用同步机制，确保线程安全
     */
    protected synchronized void setStatus(byte status) {
        if (isLock) {
            return;
        }

        // A true result skips updateStatusArea, leaving mStatus unchanged and sending no callback.
        if (!dispathStatus(status)) {
            updateStatusArea(status);
        }
    }

    /**
     * 分发状态，返回true时，不更新界面状态，false时更新
     */
    protected boolean dispathStatus(byte status) {
        // Returning false lets every status reach the display.
        return false;
    }

    protected abstract void initViews();

    protected abstract View loadView();

    public abstract RestRequestBase getRequest();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void initStatus();

    protected abstract void currentInPositioning();

    protected abstract void currentOutOfRange();

    protected abstract void currentNotOpened();

    protected abstract void currentFailed();

    protected abstract void currentSuccess();

    protected abstract void currentUnset();

    protected abstract void currentNotHasPermission();

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The listener is cleared first, so status updates during teardown notify nobody; the hooks
     * run in pause, stop, destroy order.
     */
    public synchronized void release() {
        mOnStatusChangeListener = null;
        onPause();
        onStop();
        onDestroy();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    public void lock() {
        setLock(true);
    }

    public void unlock() {
        setLock(false);
    }

    /**
     * Shares the monitor with setStatus, so lock or unlock waits for a running setStatus to
     * finish.
     */
    private synchronized void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public interface OnStatusChangeListener {
        void onStatusChange(byte statusNew);
    }
}
