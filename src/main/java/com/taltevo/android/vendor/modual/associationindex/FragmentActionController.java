package com.taltevo.android.vendor.modual.associationindex;

import android.support.v4.app.Fragment;

import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionBase;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionUnSupport;

import java.lang.reflect.Constructor;

public class FragmentActionController {

    /**
     * Looks up the action type in FragmentActionMapping, builds the mapped FragmentActionBase
     * subclass through reflection from the type and data, and asks it for a fragment. An unmapped
     * type, a mapping without a class, or any reflection failure falls back to
     * FragmentActionUnSupport, so the method does not return null for these cases.
     */
    public static Fragment newInstance(byte actionType, String actionData, boolean async) {

        FragmentActionMapping mapping = FragmentActionMapping.fromCode(actionType);

        if (mapping != null) {
            Class<? extends FragmentActionBase> actionClazz = mapping.getClazz();
            if (actionClazz != null) {
                try {
                    // Each mapped class needs a public constructor taking a primitive byte and a
                    // String; without one, getConstructor throws and the fallback is used.
                    Constructor constructor = actionClazz.getConstructor(byte.class, String.class);
                    FragmentActionBase fragmentAction = (FragmentActionBase) constructor.newInstance(actionType, actionData);
                    return fragmentAction.newInstance(async);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Unknown action type or failed instantiation
        FragmentActionBase fragmentAction = new FragmentActionUnSupport(actionType, actionData);
        return fragmentAction.newInstance(async);
    }

}
