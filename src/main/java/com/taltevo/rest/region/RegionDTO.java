/*
 * Describes a region by id, display name and a pinyin form of the name; it is the element type of
 * every region list answer, and all three fields are nullable wrappers.
 */
package com.taltevo.rest.region;

/**
 * A region as the server describes it.
 */
public class RegionDTO {
    private Long id;
    private String name;
    private String pinyinName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }
}
