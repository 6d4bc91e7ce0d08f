package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/createAclinkLog.
 */
public class AclinkLogCreateCommand {
}
