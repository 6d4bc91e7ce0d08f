/*
 * Carries one application back to the client: its id, the applicant's name and phone, the
 * enterprise, what was applied for and its status. It is a plain holder of nullable fields filled
 * by setters, with no checks or derived values.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * One application (a booked viewing or a renewal): who applied, for what and its status.
 */
public class EnterpriseApplyEntryDTO {
    private Long id;
    private String applyUserName;
    private String contactPhone;
    private String enterpriseName;
    /**
     * sourceType holds the code of the target and sourceName a readable name for it, so the two
     * are set side by side.
     */
    private Byte sourceType;
    private String sourceName;
    /**
     * status is a raw Byte; nothing in this class maps it to a named state.
     */
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Byte getSourceType() {
        return sourceType;
    }

    public void setSourceType(Byte sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
