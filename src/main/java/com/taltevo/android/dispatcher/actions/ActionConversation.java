/*
 * Opens the conversation route that Action2Router builds, but only once AccessController.verify
 * accepts AUTH access for the inherited context.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

/**
 * 跳转2.0一致
 */
public class ActionConversation extends ActionBase {

    public ActionConversation(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    public void action() {
        // A false result from verify ends the action without opening any route.
        if (AccessController.verify(context, Access.AUTH)){
            Router.open(context, Action2Router.action(actionType, actionData, actionName));
        }
    }
}
