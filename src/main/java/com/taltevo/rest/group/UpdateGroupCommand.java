/*
 * Carries the group id and a name posted to /group/update; both are reference types, so an unset
 * one stays null.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/update.
 */
public class UpdateGroupCommand {
    private Long groupId;
    private String name;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
