/*
 * Sends a QuitAndTransferPrivilegeCommand to /group/quitAndTransferPrivilege; the reply is read as
 * a StringRestResponse, so the caller gets a plain string result instead of a typed object.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;

public class QuitAndTransferPrivilegeRequest extends RestRequestBase {

    public QuitAndTransferPrivilegeRequest(Context context, QuitAndTransferPrivilegeCommand command) {
        super(context, command);

        setApi("/group/quitAndTransferPrivilege");

        setResponseClazz(StringRestResponse.class);
    }

}
