/*
 * Holds a category id and a time-widget style kept as a plain string rather than an enum, so any
 * text, or null, is stored exactly as set.
 */
package com.taltevo.rest.widget;

/**
 * The configuration of a news widget on the launchpad.
 */
public class NewsInstanceConfig {
    private Long categoryId;
    private String timeWidgetStyle;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTimeWidgetStyle() {
        return timeWidgetStyle;
    }

    public void setTimeWidgetStyle(String timeWidgetStyle) {
        this.timeWidgetStyle = timeWidgetStyle;
    }
}
