package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SendMessageCommand;

/**
 * <ul>
 *  <li>发送消息: /user/sendMessage</li>
 * </ul>
 * The caller keeps the message's sending state.
 */
public class SendMessageRequest extends RestRequestBase {

    public SendMessageRequest(Context context, SendMessageCommand cmd) {
        super(context, cmd);
        setApi("/user/sendMessage");
    }
}
