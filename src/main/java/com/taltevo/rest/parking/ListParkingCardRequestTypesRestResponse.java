package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/listParkingCardRequestTypes.
 */
public class ListParkingCardRequestTypesRestResponse extends RestResponseBase {
}
