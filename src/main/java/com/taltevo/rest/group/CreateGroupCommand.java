package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/create.
 */
public class CreateGroupCommand {

}
