/*
 * Maps an action code to an ActionBase subclass through ActionMapping and builds that class
 * reflectively with the caller's Activity and arguments. Codes with no mapping, or a mapping
 * without a class, go to ActionUnsupport instead. The result tells whether an action object was
 * built.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;

import com.taltevo.android.dispatcher.actions.ActionBase;
import com.taltevo.android.dispatcher.actions.ActionUnsupport;

import java.lang.reflect.Constructor;

public class DispatchingController {

    /**
     * Returns true when an action object was built, including the unsupported fallback. It returns
     * false only when reflective lookup or construction throws, for example if the mapped class
     * lacks the exact five-argument public constructor. The new object is not kept, so building it
     * is the only step taken here.
     */
    public static boolean forward(Activity activity, byte actionType, String actionData, String actionName){

        ActionMapping actionMapping = ActionMapping.fromCode(actionType);
        if(actionMapping == null || actionMapping.getClazz() == null ){
            // The fallback always receives false for needVerify, whatever the mapping would hold.
            new ActionUnsupport(activity, actionType, actionData, actionName, false);
            return true;
        }

        Class<? extends ActionBase> actionClazz = actionMapping.getClazz();
        try {
            // The parameter list must match the subclass constructor exactly, with primitive byte
            // and boolean, or getConstructor throws NoSuchMethodException.
            Constructor constructor = actionClazz.getConstructor(new Class[]{Activity.class, byte.class, String.class, String.class,  boolean.class});
            constructor.newInstance(new Object[]{activity, actionType, actionData, actionName, actionMapping.isNeedVerify()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
