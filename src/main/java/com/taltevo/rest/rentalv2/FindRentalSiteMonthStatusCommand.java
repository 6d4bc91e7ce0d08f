package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteMonthStatus.
 */
public class FindRentalSiteMonthStatusCommand {
}
