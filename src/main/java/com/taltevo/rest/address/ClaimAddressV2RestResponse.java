package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/claimAddressV2.
 */
public class ClaimAddressV2RestResponse extends RestResponseBase {

}
