package com.taltevo.rest.parking.clearance;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /clearance/checkAuthority.
 */
public class CheckAuthorityRestResponse extends RestResponseBase {
}
