package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getCarLocation.
 */
public class GetCarLocationRestResponse extends RestResponseBase {
}
