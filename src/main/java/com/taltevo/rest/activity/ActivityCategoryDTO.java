package com.taltevo.rest.activity;

/**
 * An activity category as the server sends it; the category cache keeps it as JSON.
 */
public class ActivityCategoryDTO {
}
