/*
 * Holds the id of the poll whose results are asked for, as a nullable Long.
 */
package com.taltevo.rest.poll;

/**
 * Parameters of the pollShowResult call.
 */
public class PollShowResultCommand {
    private Long pollId;

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }
}
