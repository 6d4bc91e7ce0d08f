package com.taltevo.android.modual.launchpad.feedview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a FeedViewStyleMapping field with the style name whose feed view class the field holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FeedViewStyle {
    String value();
}
