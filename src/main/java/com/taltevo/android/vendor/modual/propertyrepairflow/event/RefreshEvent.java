package com.taltevo.android.vendor.modual.propertyrepairflow.event;

/**
 * Posted when a repair task has been filed: the new-task screens still open close.
 */
public class RefreshEvent {
}
