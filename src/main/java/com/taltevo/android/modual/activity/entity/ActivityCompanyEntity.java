package com.taltevo.android.modual.activity.entity;

/**
 * A company a user can sign up to an activity for: one of the user's enterprises or organizations (its id), or one
 * the user typed in (an id below 0). Id 0 is no company.
 */
public class ActivityCompanyEntity {
    private long id;
    private String name;

    public ActivityCompanyEntity() {
    }

    public ActivityCompanyEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
