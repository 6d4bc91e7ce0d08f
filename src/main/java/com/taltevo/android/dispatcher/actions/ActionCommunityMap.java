/*
 * Opens the map route from Action2Router only when AccessController.verify accepts both AUTH and
 * SERVICE access for the inherited context.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

public class ActionCommunityMap extends ActionBase {

    public ActionCommunityMap(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }
    @Override
    void action() {
        // Both access kinds are passed in one array, and nothing opens if verify returns false.
        if (AccessController.verify(context, new Access[]{Access.AUTH, Access.SERVICE})){
            Router.open(context, Action2Router.action(actionType, actionData, actionName));
        }
    }
}
