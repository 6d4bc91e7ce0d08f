package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findAutoAssignRentalSiteYearStatus.
 */
public class FindAutoAssignRentalSiteYearStatusCommand {
}
