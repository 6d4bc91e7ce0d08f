package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findAutoAssignRentalSiteMonthStatus.
 */
public class FindAutoAssignRentalSiteMonthStatusCommand {
}
