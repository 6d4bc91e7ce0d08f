package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listGroupCategories.
 */
public class ListGroupCategoriesCommand {

}
