package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/update.
 */
public class UpdateGroupCommand {

}
