/*
 * Holds a vote: the poll id and the ids of the chosen options, kept as a list so one call can name
 * several options.
 */
package com.taltevo.rest.poll;

import java.util.List;

/**
 * Parameters of the pollVote call.
 */
public class PollVoteCommand {
    private Long pollId;
    private List<Long> itemIds;

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
