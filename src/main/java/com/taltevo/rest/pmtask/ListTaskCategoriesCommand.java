/*
 * Asks for task categories in a namespace under a parent, with a separate taskCategoryId. The
 * three boxed fields are independent and stay null when unset.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/listTaskCategories.
 */
public class ListTaskCategoriesCommand {
    /**
     * An Integer, unlike the two Long ids beside it.
     */
    private Integer namespaceId;
    private Long parentId;
    private Long taskCategoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getTaskCategoryId() {
        return taskCategoryId;
    }

    public void setTaskCategoryId(Long taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }
}
