package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listApartmentsByKeyword.
 */
public class ListApartmentsByKeywordRestResponse extends RestResponseBase {

}
