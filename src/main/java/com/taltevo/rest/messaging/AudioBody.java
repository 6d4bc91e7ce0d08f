/*
 * Holds the details of an uploaded audio file in mutable fields with plain accessors; each field
 * is null until set.
 */
package com.taltevo.rest.messaging;

/**
 * The body of an audio message: the uploaded file and its duration.
 */
public class AudioBody {
    /**
     * Held as text rather than a number, so its unit and format pass through unparsed.
     */
    private String duration;
    /**
     * Boxed Long, so null, for an unset size, differs from 0.
     */
    private Long fileSize;
    private String filename;
    private String format;
    /**
     * Kept apart from url; neither field is derived from the other here.
     */
    private String uri;
    private String url;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
