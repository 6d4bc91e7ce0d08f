package com.taltevo.rest.region;

/**
 * A region as the server describes it.
 */
public class RegionDTO {
    private String pinyinName;

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }
}
