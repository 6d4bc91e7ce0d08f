package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.utils.Action2Router;

/**
 * An action type that has no class of its own in ActionMapping: it opens the route Action2Router gives for it; a
 * type that Action2Router does not know (its zl://404, which no route maps) tells the user it is unsupported.
 */
public class ActionUnsupport extends ActionBase {

    public ActionUnsupport(Activity activity, byte actionType, String actionName, String actionData, boolean needVerify) {
        super(activity, actionType, actionName, actionData, needVerify);
    }

    @Override
    void action() {
        if (ActionType.fromCode(actionType) == null) {
            ToastManager.showToastShort(context, R.string.unsupprt);
            return;
        }
        Router.open(context, Action2Router.action(actionType, actionData, actionName), new RouterCallback() {
            @Override
            public void beforeOpen(Context context, Uri uri) {
            }

            @Override
            public void afterOpen(Context context, Uri uri) {
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
            }

            @Override
            public void notFound(Context context, Uri uri) {
                ToastManager.showToastShort(context, R.string.unsupprt);
            }
        });
    }
}
