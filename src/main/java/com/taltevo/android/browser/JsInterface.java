package com.taltevo.android.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Feature method that pages may call through the bridge, and the thread it runs on. A
 * method taking one JsContext is called with a context that answers the page; any other method is
 * called directly with the page's arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {
    RunOnType[] value() default {RunOnType.NON_UI_THREAD};
}
