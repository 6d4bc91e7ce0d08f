package com.taltevo.android.sdk.widget.schedule.model;

/**
 * One event of a schedule (a chosen time slot), carrying in jsonTag the JSON of what it stands for.
 */
public class ScheduleEvent {
    /** The JSON of the event's object, e.g. a rental site rule; may be blank. */
    public String jsonTag;
}
