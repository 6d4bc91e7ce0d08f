package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteMonthStatus.
 */
public class FindRentalSiteMonthStatusRestResponse extends RestResponseBase {
}
