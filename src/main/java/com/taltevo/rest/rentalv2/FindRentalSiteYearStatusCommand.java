package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteYearStatus.
 */
public class FindRentalSiteYearStatusCommand {
}
