package com.taltevo.android.events.group;

/**
 * Posted when a group's manager removed the user from the group.
 */
public class RevokedByGroupManagerEvent {
    public final long groupId;

    public RevokedByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
