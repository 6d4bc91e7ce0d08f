package com.taltevo.rest.parking.clearance;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /clearance/createClearanceLog.
 */
public class CreateClearanceLogRestResponse extends RestResponseBase {
}
