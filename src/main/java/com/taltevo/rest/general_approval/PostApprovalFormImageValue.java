package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The value of an image field of a general form.
 */
public class PostApprovalFormImageValue {
    private List<String> uris;

    public List<String> getUris() {
        return uris;
    }

    public void setUris(List<String> uris) {
        this.uris = uris;
    }
}
