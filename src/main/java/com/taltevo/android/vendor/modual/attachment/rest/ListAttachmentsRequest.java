package com.taltevo.android.vendor.modual.attachment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.attachment.ListAttachmentsCommand;
import com.taltevo.rest.attachment.ListAttachmentsRestResponse;

/**
 * Asks "/attachment/listAttachments" for a page of an owner's files; the answer is a ListAttachmentsRestResponse.
 */
public class ListAttachmentsRequest extends RestRequestBase {

    public ListAttachmentsRequest(Context context, ListAttachmentsCommand cmd) {
        super(context, cmd);
        setApi("/attachment/listAttachments");
        setResponseClazz(ListAttachmentsRestResponse.class);
    }
}
