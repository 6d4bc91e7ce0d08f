package com.taltevo.rest.poll;

/**
 * Parameters of the pollVote call.
 */
public class PollVoteCommand {
}
