/*
 * Holds an event name and its string parameters as public, mutable fields.
 */
package com.taltevo.android.modual.launchpad.event;

import java.util.Map;

public class StatisticsEvent {
    public String eventName;
    public Map<String, String> param;
}
