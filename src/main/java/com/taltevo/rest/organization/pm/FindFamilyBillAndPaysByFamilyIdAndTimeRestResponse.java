package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class FindFamilyBillAndPaysByFamilyIdAndTimeRestResponse extends RestResponseBase {

}
