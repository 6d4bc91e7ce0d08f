package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listActivityCategory call.
 */
public class ListActivityCategoryCommand {
}
