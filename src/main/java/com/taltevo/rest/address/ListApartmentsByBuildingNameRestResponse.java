package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listApartmentsByBuildingName.
 */
public class ListApartmentsByBuildingNameRestResponse extends RestResponseBase {

}
