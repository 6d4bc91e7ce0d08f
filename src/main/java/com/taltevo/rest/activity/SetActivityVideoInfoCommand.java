package com.taltevo.rest.activity;

/**
 * Parameters of the setActivityVideoInfo call.
 */
public class SetActivityVideoInfoCommand {
}
