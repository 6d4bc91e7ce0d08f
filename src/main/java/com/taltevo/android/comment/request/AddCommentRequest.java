/*
 * Builds the add-comment REST request: it targets the add-comment endpoint, decodes replies as
 * AddCommentRestResponse, and keeps the command and a caller-supplied local id. customCall checks
 * connectivity before sending and either starts the call or aborts with a toast and a QUIT state.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;

public class AddCommentRequest extends RestRequestBase {

    /**
     * Kept so customCall can show its offline toast.
     */
    private Context context;

    private long localId;
    private AddCommentCommand command;

    public AddCommentRequest(Context context, AddCommentCommand addCommentCommand, long localId) {
        super(context, addCommentCommand);
        this.context = context;
        setApi("/comment/addComment");
        setResponseClazz(AddCommentRestResponse.class);
        this.command = addCommentCommand;
        this.localId = localId;
    }

    @Override
    public AddCommentCommand getCommand() {
        return command;
    }

    public long getLocalId() {
        return localId;
    }

    public GsonRequest customCall() {
        // Refreshes the connection state first, so isConnected reflects the network at call time.
        VolleyTrigger.getNetHelper().updateState();
        if (!VolleyTrigger.getNetHelper().isConnected()) {
            ToastManager.show(context, "网络在开小差");
            // When offline, listeners get QUIT and callers receive null, so they must handle a
            // null request.
            notityStateChanged(RestState.QUIT);
            return null;
        }
        return call();
    }
}
