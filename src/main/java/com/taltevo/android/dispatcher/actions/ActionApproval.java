/*
 * Opens the approval route built by Action2Router, but only after AccessController.verify accepts
 * both the AUTH and SERVICE access kinds.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

/**
 * 跳转2.0审批相关
 */
public class ActionApproval extends ActionBase {


    public ActionApproval(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }

    @Override
    void action() {
        // When verify returns false, no route is opened and nothing else happens here.
        if (AccessController.verify(context, new Access[]{Access.AUTH, Access.SERVICE})){
            Router.open(context, Action2Router.action(actionType, actionData, actionName));
        }
    }
}
