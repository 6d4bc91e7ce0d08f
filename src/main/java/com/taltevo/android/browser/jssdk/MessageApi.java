/*
 * Opens a conversation screen for page JavaScript on the UI thread, using the "id" argument from
 * the JsContext the bridge passes in. msgTo starts the conversation activity directly. openSession
 * instead builds a route to the conversation path and hands it to the router.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

public class MessageApi extends ApiWrapper {
    public MessageApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void msgTo(JsContext context) {
        try {
            JSONObject args = context.getArg();
            // If "id" cannot be read as a long, control goes to the catch below and no screen
            // opens.
            long id = args.getLong("id");
            ConversationActivity.actionConversation(getActivity(), 5, id, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开会话
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void openSession(JsContext context) {
        try {
            JSONObject args = context.getArg();
            long id = args.getLong("id");
            // The two-argument getBoolean gives false when the page leaves out "back2main".
            boolean back2main = args.getBoolean("back2main", false);

            // 使用路由打开会话
            Route route = new Route.Builder(getActivity())
                    .path("zl://conversation/open")
                    .withParam("type", 2)
                    .withParam("id", id)
                    .withParam("back2main", back2main)
                    .build();
            // Every value the conversation needs goes as a route parameter, so the router alone
            // decides which screen handles the path.
            Router.open(route);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports the bad arguments back to the page, so the JavaScript caller gets an answer
            // even though nothing opened.
            context.fail();
        }
    }
}
