package com.taltevo.rest.general_approval;

/**
 * An approval a user can start, as listed for its owner and module.
 */
public class GeneralApprovalDTO {
    private Long id;
    private String approvalName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public void setApprovalName(String approvalName) {
        this.approvalName = approvalName;
    }
}
