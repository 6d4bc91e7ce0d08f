package com.taltevo.rest.messaging;

/**
 * The body of a link message that points inside the app.
 */
public class InnerLinkBody {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
