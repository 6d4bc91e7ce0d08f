package com.taltevo.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the method of target that is marked with the {@link NamedHandler} of the given name.
 */
public class NamedHandlerDispatcher {

    /**
     * @return whether a handler of that name was found and called
     */
    public static boolean invokeHandler(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                NamedHandler h = m.getAnnotation(NamedHandler.class);
                if (h == null) {
                    continue;
                }
                String handled = h.value().isEmpty() ? h.byClass().getSimpleName() : h.value();
                if (handled.equals(name)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
