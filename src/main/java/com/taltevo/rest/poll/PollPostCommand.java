/*
 * Holds the poll settings a post carries: start and stop times, two Integer flags, a tag, and the
 * options as a list of PollItemDTO, each a plain nullable property with no checks.
 */
package com.taltevo.rest.poll;

import java.util.List;

/**
 * The poll a post embeds.
 */
public class PollPostCommand {
    /**
     * Times stay as raw strings; nothing here parses them or orders start against stop.
     */
    private String startTime;
    private String stopTime;
    private Integer multiChoiceFlag;
    private Integer anonymousFlag;
    private String tag;
    /**
     * Options reuse PollItemDTO from the result answers; the setter stores the caller's list
     * itself, not a copy.
     */
    private List<PollItemDTO> itemList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public void setMultiChoiceFlag(Integer multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public Integer getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(Integer anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<PollItemDTO> itemList) {
        this.itemList = itemList;
    }
}
