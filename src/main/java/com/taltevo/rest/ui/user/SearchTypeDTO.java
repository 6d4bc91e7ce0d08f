/*
 * Mutable pair of strings, a content type and a name. Lists of it form the payload of
 * UserListSearchTypesBySceneRestResponse.
 */
package com.taltevo.rest.ui.user;

/**
 * A search type as the server describes it.
 */
public class SearchTypeDTO {
    private String contentType;
    private String name;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
