/*
 * Holds a link's title, content and content type as mutable strings with plain accessors.
 */
package com.taltevo.rest.link;

/**
 * A link as the server describes it.
 */
public class LinkDTO {
    private String title;
    private String content;
    /**
     * Any String is accepted; this class does not check it against a fixed set of types.
     */
    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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
