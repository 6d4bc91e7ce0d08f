package com.taltevo.rest.activity;

/**
 * An activity category as the server sends it; the category cache keeps it as JSON.
 */
public class ActivityCategoryDTO {
    private Long id;
    private String name;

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
}
