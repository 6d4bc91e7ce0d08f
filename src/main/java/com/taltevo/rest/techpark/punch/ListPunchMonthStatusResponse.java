package com.taltevo.rest.techpark.punch;

import java.util.List;

/**
 * The punch states of the days of a month.
 */
public class ListPunchMonthStatusResponse {
    private List<MonthDayStatusDTO> monthDayStatusDTOs;

    public List<MonthDayStatusDTO> getMonthDayStatusDTOs() {
        return monthDayStatusDTOs;
    }

    public void setMonthDayStatusDTOs(List<MonthDayStatusDTO> monthDayStatusDTOs) {
        this.monthDayStatusDTOs = monthDayStatusDTOs;
    }
}
