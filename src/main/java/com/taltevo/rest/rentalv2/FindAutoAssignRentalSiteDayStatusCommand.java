package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findAutoAssignRentalSiteDayStatus.
 */
public class FindAutoAssignRentalSiteDayStatusCommand {
}
