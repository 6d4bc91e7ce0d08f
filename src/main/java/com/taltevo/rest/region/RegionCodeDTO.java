/*
 * Pairs an Integer code with a region code string; both are nullable and neither is checked
 * against the other.
 */
package com.taltevo.rest.region;

/**
 * A region code as the server describes it.
 */
public class RegionCodeDTO {
    private Integer code;
    private String regionCode;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
