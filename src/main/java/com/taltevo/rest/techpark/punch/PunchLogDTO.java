package com.taltevo.rest.techpark.punch;

/**
 * One punch and whether it was on time (a PunchStatus code).
 */
public class PunchLogDTO {
    private Byte clockStatus;

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }
}
