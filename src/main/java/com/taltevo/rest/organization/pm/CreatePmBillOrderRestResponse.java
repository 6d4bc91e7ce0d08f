package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /pm/createPmBillOrder.
 */
public class CreatePmBillOrderRestResponse extends RestResponseBase {

}
