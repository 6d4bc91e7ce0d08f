package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findAutoAssignRentalSiteWeekStatus.
 */
public class FindAutoAssignRentalSiteWeekStatusCommand {
}
