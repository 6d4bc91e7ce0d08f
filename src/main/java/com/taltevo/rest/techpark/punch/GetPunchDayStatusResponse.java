package com.taltevo.rest.techpark.punch;

/**
 * The punch state of a day.
 */
public class GetPunchDayStatusResponse {
    private Long punchDate;
    private Byte punchType;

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
}
