package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listBuildingsByKeyword.
 */
public class ListBuildingsByKeywordRestResponse extends RestResponseBase {

}
