package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findAutoAssignRentalSiteDayStatus.
 */
public class FindAutoAssignRentalSiteDayStatusRestResponse extends RestResponseBase {
}
