package com.taltevo.rest.general_approval;

/**
 * The extra settings of a text field of a general form.
 */
public class GeneralFormTextDTO {
    private Integer limitWord;

    public Integer getLimitWord() {
        return limitWord;
    }

    public void setLimitWord(Integer limitWord) {
        this.limitWord = limitWord;
    }
}
