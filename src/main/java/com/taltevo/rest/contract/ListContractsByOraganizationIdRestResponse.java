package com.taltevo.rest.contract;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /contract/listContractsByOraganizationId.
 */
public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {
}
