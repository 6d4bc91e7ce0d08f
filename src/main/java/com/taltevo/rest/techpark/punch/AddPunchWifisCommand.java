package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/addPunchWifis.
 */
public class AddPunchWifisCommand {
}
