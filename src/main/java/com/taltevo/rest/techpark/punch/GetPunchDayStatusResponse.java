/*
 * Answer payload for one day's punches: the day, a punch type code and the day's intervals, each
 * interval holding its own list of punch logs.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

/**
 * The punch state of a day.
 */
public class GetPunchDayStatusResponse {
    private Long punchDate;
    /**
     * A raw boxed Byte, so it is null when unset and keeps any code as sent.
     */
    private Byte punchType;
    private List<PunchIntevalLogDTO> intervals;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public List<PunchIntevalLogDTO> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<PunchIntevalLogDTO> intervals) {
        this.intervals = intervals;
    }
}
