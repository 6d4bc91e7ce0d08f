/*
 * Opens the route Action2Router builds from the action type, data and name, with no access check
 * beforehand. The class is marked deprecated.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

/**
 * 与跳转2.0一致
 */
@Deprecated
public class ActionCommunicationHall extends ActionBase {

    public ActionCommunicationHall(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    public void action() {
        // Unlike the verified actions, this route opens whatever access state the user is in.
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
