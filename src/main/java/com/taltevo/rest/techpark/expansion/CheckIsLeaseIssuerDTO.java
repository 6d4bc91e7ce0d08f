package com.taltevo.rest.techpark.expansion;

/**
 * Whether the organization may issue lease promotions (a TrueOrFalseFlag code).
 */
public class CheckIsLeaseIssuerDTO {
    private Byte flag;

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }
}
