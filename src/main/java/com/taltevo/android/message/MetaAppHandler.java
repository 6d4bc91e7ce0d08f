package com.taltevo.android.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a MessageBlocker method that handles the messages whose meta "metaAppId" is id and whose
 * "meta-object-type" is objectType ("*" for any type of that id).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MetaAppHandler {
    String id();

    String objectType();
}
