/*
 * Carries one launchpad layout as four mutable fields, each with a plain getter and setter that do
 * no checks or copying.
 */
package com.taltevo.rest.launchpad;

/**
 * A launchpad layout: its id and its JSON, whose "groups" list the layout groups.
 */
public class LaunchPadLayoutDTO {
    private Long id;
    /**
     * Stored as unparsed text; nothing in this class reads or validates the JSON, so a malformed
     * string is kept as given.
     */
    private String layoutJson;
    private String name;
    private Long versionCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }
}
