package com.taltevo.rest.general_approval;

/**
 * One uploaded file of a file field of a general form.
 */
public class PostApprovalFormFileDTO {
    private String uri;
    private String fileName;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
