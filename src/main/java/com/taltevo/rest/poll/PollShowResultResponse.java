/*
 * Pairs a poll with its option list, reusing PollItemDTO so each option carries its vote count;
 * both fields are set and read directly with no checks.
 */
package com.taltevo.rest.poll;

import java.util.List;

/**
 * A poll with its items and their vote counts.
 */
public class PollShowResultResponse {
    private PollDTO poll;
    private List<PollItemDTO> items;

    public PollDTO getPoll() {
        return poll;
    }

    public void setPoll(PollDTO poll) {
        this.poll = poll;
    }

    public List<PollItemDTO> getItems() {
        return items;
    }

    public void setItems(List<PollItemDTO> items) {
        this.items = items;
    }
}
