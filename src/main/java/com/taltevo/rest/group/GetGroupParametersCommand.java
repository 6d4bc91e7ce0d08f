package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/getGroupParameters.
 */
public class GetGroupParametersCommand {

}
