package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getFreeSpaceNum.
 */
public class GetFreeSpaceNumRestResponse extends RestResponseBase {
}
