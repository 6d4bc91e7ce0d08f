package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/remoteOpenByHardwareId.
 */
public class AclinkRemoteOpenByHardwareIdCommand {
}
