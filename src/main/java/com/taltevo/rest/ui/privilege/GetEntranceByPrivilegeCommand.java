package com.taltevo.rest.ui.privilege;

/**
 * The parameters the app posts to /ui/privilege/getEntranceByPrivilege.
 */
public class GetEntranceByPrivilegeCommand {

}
