package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listGroupsByNamespaceId.
 */
public class ListGroupsByNamespaceIdCommand {

}
