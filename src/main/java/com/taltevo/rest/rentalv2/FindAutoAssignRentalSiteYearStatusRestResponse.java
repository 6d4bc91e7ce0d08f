package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findAutoAssignRentalSiteYearStatus.
 */
public class FindAutoAssignRentalSiteYearStatusRestResponse extends RestResponseBase {
}
