package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getParkingCards.
 */
public class GetParkingCardsRestResponse extends RestResponseBase {
}
