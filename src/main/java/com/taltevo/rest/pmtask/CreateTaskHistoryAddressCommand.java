package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/createTaskHistoryAddress.
 */
public class CreateTaskHistoryAddressCommand {
}
