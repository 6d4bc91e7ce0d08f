/*
 * Holds a new task's description and status in mutable fields with plain accessors.
 */
package com.taltevo.rest.organization;

/**
 * The parameters of a create organization task request.
 */
public class CreateOrganizationTaskCommand {
    private String description;
    /**
     * Boxed Byte; any byte or null is accepted and this class assigns no meaning to the values.
     */
    private Byte taskStatus;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Byte taskStatus) {
        this.taskStatus = taskStatus;
    }
}
