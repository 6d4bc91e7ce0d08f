package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/createTaskHistoryAddress.
 */
public class CreateTaskHistoryAddressRestResponse extends RestResponseBase {
}
