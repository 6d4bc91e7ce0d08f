package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/createTaskByUser.
 */
public class CreateTaskByUserRestResponse extends RestResponseBase {
}
