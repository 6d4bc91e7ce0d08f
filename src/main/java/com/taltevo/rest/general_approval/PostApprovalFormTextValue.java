package com.taltevo.rest.general_approval;

/**
 * The value of a text, number, date or choice field of a general form.
 */
public class PostApprovalFormTextValue {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
