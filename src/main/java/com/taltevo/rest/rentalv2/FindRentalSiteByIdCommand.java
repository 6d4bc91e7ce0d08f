package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteById.
 */
public class FindRentalSiteByIdCommand {
}
