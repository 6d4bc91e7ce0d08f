package com.taltevo.android.access;

/**
 * One access check: true when the user may go on; otherwise the strategy asks the user for what is missing.
 */
public interface IAccessStrategy {
    boolean accessStrategy();
}
