package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/createTaskByUser.
 */
public class CreateTaskCommand {
}
