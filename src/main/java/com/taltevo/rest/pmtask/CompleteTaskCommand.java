package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/completeTask.
 */
public class CompleteTaskCommand {
}
