package com.taltevo.rest.forum;

/**
 * Parameters of the increasePostViewCount call.
 */
public class IncreasePostViewCountCommand {
}
