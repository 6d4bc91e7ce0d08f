package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findAutoAssignRentalSiteMonthStatus.
 */
public class FindAutoAssignRentalSiteMonthStatusRestResponse extends RestResponseBase {
}
