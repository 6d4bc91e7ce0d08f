package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteWeekStatus.
 */
public class FindRentalSiteWeekStatusCommand {
}
