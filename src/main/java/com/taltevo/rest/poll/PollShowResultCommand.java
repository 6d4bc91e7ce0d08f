package com.taltevo.rest.poll;

/**
 * Parameters of the pollShowResult call.
 */
public class PollShowResultCommand {
}
