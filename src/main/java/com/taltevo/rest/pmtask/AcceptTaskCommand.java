/*
 * Carries the acceptance of one task: id picks the task, the owner pair gives its scope, star
 * holds the rating and operatorContent the remark.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/acceptTask: the applicant's acceptance of a repaired task, with 1 to 5 stars and a remark.
 */
public class AcceptTaskCommand {
    private Long id;
    private String ownerType;
    private Long ownerId;
    /**
     * A Byte with no range check here, so the 1 to 5 range must be enforced by whoever handles the
     * command; a 0 or a 6 passes through unchanged.
     */
    private Byte star;
    private String operatorContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getStar() {
        return star;
    }

    public void setStar(Byte star) {
        this.star = star;
    }

    public String getOperatorContent() {
        return operatorContent;
    }

    public void setOperatorContent(String operatorContent) {
        this.operatorContent = operatorContent;
    }
}
