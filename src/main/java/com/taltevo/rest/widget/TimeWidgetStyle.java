package com.taltevo.rest.widget;

/**
 * Styles of the time label in a news feed widget.
 */
public enum TimeWidgetStyle {
    ;

    private String code;

    TimeWidgetStyle(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static TimeWidgetStyle fromCode(String code) {
        if (code != null) {
            for (TimeWidgetStyle value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
