/*
 * Opens the route that Action2Router derives from the action type, data and name, with no access
 * check before Router.open.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

/**
 * 跳转2.0一致
 */
public class ActionDownload extends ActionBase {

    public ActionDownload(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    void action() {
        // The route opens directly on each call, whatever the user's access state.
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
