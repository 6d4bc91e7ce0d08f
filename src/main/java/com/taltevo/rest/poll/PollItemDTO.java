/*
 * Carries one option of a poll as a bean: its id, subject, cover link and vote count, each held as
 * a nullable wrapper with a plain getter and setter.
 */
package com.taltevo.rest.poll;

/**
 * One option of a poll.
 */
public class PollItemDTO {
    /**
     * Boxed, so a null count can be told apart from zero votes.
     */
    private Integer voteCount;
    private Long itemId;
    private String subject;
    private String coverUrl;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }
}
