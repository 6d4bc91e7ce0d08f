package com.taltevo.rest.common;

/**
 * The data of a launchpad "exchange hall" action; Action2Router reads it from JSON.
 */
public class ExchangeHallActionData {
    private Long categoryId;
    private String tag;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
