package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/remoteOpen.
 */
public class AclinkRemoteOpenCommand {
}
