/*
 * Holds the details of an uploaded image file in mutable fields with plain accessors; each field
 * is null until set.
 */
package com.taltevo.rest.messaging;

/**
 * The body of an image message: the uploaded file and its size in pixels.
 */
public class ImageBody {
    private Long fileSize;
    private String filename;
    private String format;
    /**
     * Boxed Integer like width, so a missing dimension reads as null, not 0; unboxing either into
     * an int while null throws a NullPointerException.
     */
    private Integer height;
    /**
     * Kept apart from url; neither is derived from the other in this class.
     */
    private String uri;
    private String url;
    private Integer width;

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

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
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

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
