/*
 * Gives the filters for listing the active approvals: an owner, a module and a project, each given
 * as a type string paired with a Long id. All six properties default to null.
 */
package com.taltevo.rest.general_approval;

/**
 * Parameters of the listActiveGeneralApproval call.
 */
public class ListActiveGeneralApprovalCommand {
    /**
     * The type string and the id of each pair belong together, so set or clear both of them at the
     * same time.
     */
    private String ownerType;
    private Long ownerId;
    private String moduleType;
    private Long moduleId;
    /**
     * The project pair has the same shape as the owner and module pairs, a string type with a Long
     * id.
     */
    private String projectType;
    private Long projectId;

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

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
