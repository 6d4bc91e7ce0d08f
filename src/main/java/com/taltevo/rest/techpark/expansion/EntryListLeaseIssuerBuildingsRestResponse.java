package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/listLeaseIssuerBuildings.
 */
public class EntryListLeaseIssuerBuildingsRestResponse extends RestResponseBase {
}
