package com.taltevo.rest.parking.clearance;

/**
 * The parameters of /clearance/checkAuthority.
 */
public class CheckAuthorityCommand {
}
