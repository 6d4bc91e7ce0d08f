/*
 * Opens the Action2Router route for the action type, data and name directly, without calling
 * AccessController first.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

public class ActionCommunityEnterprise extends ActionBase {

    public ActionCommunityEnterprise(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    public void action() {
        // Each call opens one route, with no condition checked beforehand.
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
