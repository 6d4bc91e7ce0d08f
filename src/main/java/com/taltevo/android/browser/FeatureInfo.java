package com.taltevo.android.browser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * What FeatureConfig found on one Feature class: its (FeatureProxy) constructor and its
 * JsInterface methods by name, split into direct calls and calls answered through a JsContext.
 */
public class FeatureInfo {
    public final Constructor<? extends Feature> constructor;
    public final Map<String, Method> direct = new HashMap<>();
    public final Map<String, Method> indirect = new HashMap<>();

    public FeatureInfo(Class<? extends Feature> clazz) throws NoSuchMethodException {
        constructor = clazz.getConstructor(FeatureProxy.class);
        for (Method method : clazz.getMethods()) {
            if (method.getAnnotation(JsInterface.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 && types[0] == JsContext.class) {
                indirect.put(method.getName(), method);
            } else {
                direct.put(method.getName(), method);
            }
        }
    }

    /**
     * Whether the method must run on the main thread.
     */
    public static boolean onUiThread(Method method) {
        JsInterface jsInterface = method.getAnnotation(JsInterface.class);
        if (jsInterface == null) {
            return false;
        }
        for (RunOnType type : jsInterface.value()) {
            if (type == RunOnType.UI_THREAD) {
                return true;
            }
        }
        return false;
    }
}
