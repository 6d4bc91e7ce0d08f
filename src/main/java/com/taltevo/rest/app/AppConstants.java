package com.taltevo.rest.app;

/**
 * Constants shared by app-level classes; the callers only implement it and read nothing from it yet.
 */
public interface AppConstants {
}
