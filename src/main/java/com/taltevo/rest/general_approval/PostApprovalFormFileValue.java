/*
 * Holds what a file field of a form records: a list of uploaded files, each with a uri and a name,
 * and a separate list of url strings.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The value of a file field of a general form.
 */
public class PostApprovalFormFileValue {
    /**
     * The two lists are independent, so either one may be null or of a different length from the
     * other.
     */
    private List<PostApprovalFormFileDTO> files;
    private List<String> urls;

    public List<PostApprovalFormFileDTO> getFiles() {
        return files;
    }

    public void setFiles(List<PostApprovalFormFileDTO> files) {
        this.files = files;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
