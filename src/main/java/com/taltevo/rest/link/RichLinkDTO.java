/*
 * Holds the four texts of a rich link in mutable String fields with plain accessors; every field
 * stays null until its setter is called.
 */
package com.taltevo.rest.link;

/**
 * A rich link as the server describes it.
 */
public class RichLinkDTO {
    /**
     * Stored as given; nothing here checks that it or coverUri is a well-formed URL.
     */
    private String actionUrl;
    private String content;
    private String coverUrl;
    private String title;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
