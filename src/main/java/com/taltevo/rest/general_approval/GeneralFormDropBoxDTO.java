package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The extra settings of a drop-down field of a general form: its choices.
 */
public class GeneralFormDropBoxDTO {
    private List<String> selectValue;

    public List<String> getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(List<String> selectValue) {
        this.selectValue = selectValue;
    }
}
