package com.taltevo.android.events.reservation;

/**
 * Posted when a rental bill changed (booked, paid, cancelled), so that the reservation record lists reload.
 */
public class RecordUpdateEvent {
}
