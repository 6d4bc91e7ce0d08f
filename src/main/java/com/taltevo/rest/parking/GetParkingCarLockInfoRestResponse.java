package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getParkingCarLockInfo.
 */
public class GetParkingCarLockInfoRestResponse extends RestResponseBase {
}
