package com.taltevo.rest.general_approval;

/**
 * The extra settings of a contact field of a general form.
 */
public class GeneralFormContactDTO {
    private Byte unAuthFlag;

    public Byte getUnAuthFlag() {
        return unAuthFlag;
    }

    public void setUnAuthFlag(Byte unAuthFlag) {
        this.unAuthFlag = unAuthFlag;
    }
}
