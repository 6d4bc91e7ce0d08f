/*
 * Carries a new broadcast for the group given by groupId: a title and content that are copied as
 * they are, with nothing here checking their length or whether they are empty.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/createBroadcast.
 */
public class CreateBroadcastCommand {
    private Long groupId;
    private String title;
    private String content;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
