package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteYearStatus.
 */
public class FindRentalSiteYearStatusRestResponse extends RestResponseBase {
}
