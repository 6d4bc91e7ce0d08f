/*
 * Holds a numeric type and a display title, both set once in the constructor and only read
 * afterwards.
 */
package com.taltevo.android.forum;

public class InformationType {

    private long type;
    private String title;

    public InformationType(long type, String title) {
        this.type = type;
        this.title = title;
    }

    public long getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
