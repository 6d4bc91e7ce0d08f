package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

/**
 * One launchpad or banner action, built by DispatchingController for its action type. The constructor takes the
 * label and the data in the order DispatchingController passes them (label, then data), keeps them, and runs the
 * action at once; a subclass decides in action() which checks it needs before it opens the route.
 */
public abstract class ActionBase {

    protected Activity context;
    protected byte actionType;
    /**
     * The item's label, shown as the title of the page the action opens.
     */
    protected String actionName;
    /**
     * The action's data, a JSON string that Action2Router reads.
     */
    protected String actionData;
    /**
     * Whether ActionMapping marks the type as one that asks for access checks; the subclasses make their checks.
     */
    protected boolean needVerify;

    public ActionBase(Activity activity, byte actionType, String actionName, String actionData, boolean needVerify) {
        this.context = activity;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionData = actionData;
        this.needVerify = needVerify;
        action();
    }

    abstract void action();
}
