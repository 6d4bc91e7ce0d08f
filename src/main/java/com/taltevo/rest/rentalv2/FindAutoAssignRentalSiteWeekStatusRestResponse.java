package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findAutoAssignRentalSiteWeekStatus.
 */
public class FindAutoAssignRentalSiteWeekStatusRestResponse extends RestResponseBase {
}
