/*
 * Pairs a search category's display name with the code of its content kind; plain accessors only.
 */
package com.taltevo.rest.community_map;

/**
 * A search category offered on the community map.
 */
public class CommunityMapSearchTypeDTO {
    private String name;
    /**
     * Kept as a String; CommunityMapSearchContentType.fromCode maps it to a constant and returns
     * null for any code it does not know.
     */
    private String contentType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
