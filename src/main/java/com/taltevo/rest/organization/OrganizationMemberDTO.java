/*
 * Describes one organization member by contact name, target id and a count of tasks in processing.
 */
package com.taltevo.rest.organization;

/**
 * An organization member as the server describes it.
 */
public class OrganizationMemberDTO {
    private String contactName;
    /**
     * Boxed Integer, so null stands for an absent count rather than zero.
     */
    private Integer proccesingTaskCount;
    private Long targetId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Integer getProccesingTaskCount() {
        return proccesingTaskCount;
    }

    public void setProccesingTaskCount(Integer proccesingTaskCount) {
        this.proccesingTaskCount = proccesingTaskCount;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
