package com.taltevo.rest.general_approval;

/**
 * The extra settings of an image field of a general form.
 */
public class GeneralFormImageDTO {
    private Integer limitCount;
    private Integer limitPerSize;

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
}
