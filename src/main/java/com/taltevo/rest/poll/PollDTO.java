/*
 * Describes one poll with byte flags for multiple choice, anonymity and whether the user voted,
 * plus a stop time. It holds no logic.
 */
package com.taltevo.rest.poll;

/**
 * A poll: whether several items may be chosen, when it closes, and whether the user has voted.
 */
public class PollDTO {
    private Long id;
    /**
     * The three flags are Bytes, not booleans, so null means unset. This class gives no meaning to
     * any particular value.
     */
    private Byte multiChoiceFlag;
    private Byte anonymousFlag;
    /**
     * A String, not a timestamp, so its format is whatever the sender used and nothing here parses
     * it.
     */
    private String stopTime;
    private Byte votedFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public void setMultiChoiceFlag(Byte multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public Byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(Byte anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Byte getVotedFlag() {
        return votedFlag;
    }

    public void setVotedFlag(Byte votedFlag) {
        this.votedFlag = votedFlag;
    }
}
