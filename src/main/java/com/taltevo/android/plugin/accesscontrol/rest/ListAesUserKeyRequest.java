/*
 * Requests /aclink/listAesUserKey with only a context, types the reply as
 * ListAesUserKeyRestResponse, and carries an int tag that callers set and read back.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

public class ListAesUserKeyRequest extends RestRequestBase {

    /** 默认的ListAesUserKeyRequest标志 */
    public static final int REQUEST_DEFAULT = 0;

    /** 指定的ListAesUserKeyRequest标志 */
    public static final int REQUEST_SPECIFIED = 1;

    /** 标志量 */
    private int tag = REQUEST_DEFAULT;

    public ListAesUserKeyRequest(Context context) {
        super(context);

        setApi("/aclink/listAesUserKey");

        setResponseClazz(ListAesUserKeyRestResponse.class);
    }

    /**
     * Delegates to the base class without touching the tag.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

    public int getTag() {
        return tag;
    }

    /**
     * Any int is stored as given. Nothing limits it to REQUEST_DEFAULT (0) or REQUEST_SPECIFIED
     * (1), and the class itself never reads the tag.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
