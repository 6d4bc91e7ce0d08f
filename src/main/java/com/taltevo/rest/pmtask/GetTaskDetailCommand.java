package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/getTaskDetail.
 */
public class GetTaskDetailCommand {
}
