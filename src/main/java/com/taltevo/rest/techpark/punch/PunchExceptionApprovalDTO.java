/*
 * One element of the approvals list in ListPunchExceptionApprovalsResponse; a plain bean whose
 * boxed and String fields may all be null.
 */
package com.taltevo.rest.techpark.punch;

/**
 * A punch exception request waiting for approval: who asks, for which day (milliseconds) and why.
 */
public class PunchExceptionApprovalDTO {
    /**
     * Identifies the request itself, not the user; the asker appears only as the userName text.
     */
    private Long id;
    private String userName;
    private Long punchDate;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
