package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/upgrateAuth and /aclink/upgrateVerify.
 */
public class AclinkUpgradeCommand {
}
