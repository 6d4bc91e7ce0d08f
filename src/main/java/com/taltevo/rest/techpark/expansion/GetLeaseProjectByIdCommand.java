/*
 * Carries the id of the lease project to fetch and a category id; both are boxed Longs left null
 * when not set, and this class checks neither.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of the lease project query.
 */
public class GetLeaseProjectByIdCommand {
    private Long projectId;
    private Long categoryId;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
