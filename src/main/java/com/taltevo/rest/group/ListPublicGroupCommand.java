package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listPublicGroups.
 */
public class ListPublicGroupCommand {

}
