package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findUserRentalBills.
 */
public class FindUserRentalBillsRestResponse extends RestResponseBase {
}
