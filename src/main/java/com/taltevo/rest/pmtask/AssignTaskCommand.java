/*
 * Names the task by id, its owner scope by ownerType and ownerId, and the assignee by targetId
 * within organizationId. All fields are boxed and null until set, with no checks here.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/assignTask: hands a task to a person.
 */
public class AssignTaskCommand {
    private Long id;
    private String ownerType;
    private Long ownerId;
    private Long organizationId;
    /**
     * Held separately from organizationId; nothing here checks that the target belongs to that
     * organization.
     */
    private Long targetId;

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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
