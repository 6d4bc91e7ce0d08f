package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/addPunchPoints.
 */
public class AddPunchPointsCommand {
}
