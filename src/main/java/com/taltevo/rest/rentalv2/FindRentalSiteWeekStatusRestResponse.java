package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteWeekStatus.
 */
public class FindRentalSiteWeekStatusRestResponse extends RestResponseBase {
}
