/*
 * Groups the PunchLogDTO entries of one interval; GetPunchDayStatusResponse holds a list of these.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

/**
 * The punches of one work interval.
 */
public class PunchIntevalLogDTO {
    private List<PunchLogDTO> punchLogs;

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }

    public void setPunchLogs(List<PunchLogDTO> punchLogs) {
        this.punchLogs = punchLogs;
    }
}
