package com.taltevo.rest.techpark.punch;

/**
 * The punch states of the days of a month.
 */
public class ListPunchMonthStatusResponse {
}
