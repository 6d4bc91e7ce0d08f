package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/updateTaskByOrg.
 */
public class UpdateTaskCommand {
}
