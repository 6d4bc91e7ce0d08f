package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/transferCreatorPrivilege.
 */
public class TransferCreatorPrivilegeCommand {

}
