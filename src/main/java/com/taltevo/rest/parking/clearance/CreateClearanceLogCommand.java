package com.taltevo.rest.parking.clearance;

/**
 * The parameters of /clearance/createClearanceLog.
 */
public class CreateClearanceLogCommand {
}
