package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/deleteDoorAuth.
 */
public class AclinkDeleteByIdCommand {
}
