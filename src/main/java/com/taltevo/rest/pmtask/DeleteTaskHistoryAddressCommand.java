package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/deleteTaskHistoryAddress.
 */
public class DeleteTaskHistoryAddressCommand {
}
