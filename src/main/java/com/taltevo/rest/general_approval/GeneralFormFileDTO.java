/*
 * Holds the limits set for a file field of a form: how many files it takes, a size limit for each
 * file and the file extensions it accepts.
 */
package com.taltevo.rest.general_approval;

/**
 * The extra settings of a file field of a general form.
 */
public class GeneralFormFileDTO {
    /**
     * The limits are boxed Integers, so a limit that is not set reads as null rather than 0;
     * unboxing one without a check would throw.
     */
    private Integer limitCount;
    private Integer limitPerSize;
    private String fileExtension;

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }
}
