package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/getTaskDetail.
 */
public class GetTaskDetailRestResponse extends RestResponseBase {
}
