package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getParkingCarNums.
 */
public class GetParkingCarNumsRestResponse extends RestResponseBase {
}
