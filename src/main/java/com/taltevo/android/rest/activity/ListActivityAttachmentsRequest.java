/*
 * Binds the list-activity-attachments command to its server path and to the response class its
 * reply is read into.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

public class ListActivityAttachmentsRequest extends RestRequestBase {
    
    public ListActivityAttachmentsRequest(Context context, ListActivityAttachmentsCommand command) {
        super(context, command);
        
        // Path and response class are set after super so they belong to this request.
        setApi("/activity/listActivityAttachments");
        setResponseClazz(ListActivityAttachmentsRestResponse.class);
    }
}
