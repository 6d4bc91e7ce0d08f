package com.taltevo.rest.community_map;

/**
 * Coordinate systems the community map can be asked for.
 */
public enum CommunityMapGeoType {
    GAO_DE("gao_de");

    private String code;

    CommunityMapGeoType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
