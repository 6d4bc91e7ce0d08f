package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

class ReserveFragment$1 extends ResourceReserveHandler {
    final /* synthetic */ ReserveFragment this$0;

    ReserveFragment$1(ReserveFragment reserveFragment, Activity activity) {
        super(activity);
        this.this$0 = reserveFragment;
    }

    public void call(Request request) {
        ReserveFragment.access$000(this.this$0, request);
    }

    public void cancel(Request request) {
        request.cancel();
    }

    /**
     * Left empty; start and end handling happens in onStateChanged.
     */
    public void progressShow() {
    }

    public void progressHide() {
    }

    public void onComplete(RestRequestBase request, RestResponseBase response) {
        this.this$0.onRequestComplete(request, response);
    }

    /**
     * Request id 8 returns its target to state 1 on failure; every other id goes through
     * access$200 instead. Always returns false.
     */
    public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 8:
                ReserveFragment.access$100(this.this$0).updateState(1);
                break;
            default:
                ReserveFragment.access$200(this.this$0);
                break;
        }
        return false;
    }

    /**
     * Request id 8 also moves its target to state 2 while running and back to state 1 on DONE or
     * QUIT. The access$300 and access$400 calls run for every request id. Other states are
     * ignored.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                if (request.getId() == 8) {
                    ReserveFragment.access$100(this.this$0).updateState(2);
                }
                ReserveFragment.access$300(this.this$0);
                return;
            case DONE:
            case QUIT:
                if (request.getId() == 8) {
                    ReserveFragment.access$100(this.this$0).updateState(1);
                }
                ReserveFragment.access$400(this.this$0);
                return;
            default:
                return;
        }
    }

    public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {
    }
}
