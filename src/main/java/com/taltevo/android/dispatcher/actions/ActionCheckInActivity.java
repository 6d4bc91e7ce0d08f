/*
 * Opens the route that Action2Router derives from the action type, data and name, gated on
 * AccessController.verify accepting AUTH.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

public class ActionCheckInActivity extends ActionBase {

    public ActionCheckInActivity(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    public void action() {
        // A false result from verify leaves the user on the current screen with no route opened.
        if (AccessController.verify(context, Access.AUTH)){
            Router.open(context, Action2Router.action(actionType, actionData, actionName));
        }
    }
}
