package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/closeTask.
 */
public class CloseTaskCommand {
}
