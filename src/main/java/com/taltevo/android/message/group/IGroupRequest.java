package com.taltevo.android.message.group;

/**
 * The group request helpers (GroupRequestManager): each sends one group call for a screen and
 * tags it with its own request id.
 */
public interface IGroupRequest {
}
