/*
 * Holds the fields a user sends to file a task: the owner pair, two category ids, the text, an
 * address given both as text and as an id, the requestor's name and phone, and attachments. It is
 * a plain bean with no checks or defaults. The receiving service decides which fields are required
 * and how to settle values that conflict.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.List;

/**
 * The parameters of /pmtask/createTaskByUser.
 */
public class CreateTaskCommand {
    private String ownerType;
    private Long ownerId;
    /**
     * taskCategoryId and categoryId are two separate fields; nothing here relates them or requires
     * either one.
     */
    private Long taskCategoryId;
    private Long categoryId;
    private String content;
    /**
     * Free-text address kept next to addressId. Both may be set, and the class does not reconcile
     * them.
     */
    private String address;
    private Long addressId;
    private String requestorName;
    private String requestorPhone;
    /**
     * The list reference is kept as given, so later changes to the caller's list also change this
     * command.
     */
    private List<AttachmentDescriptor> attachments;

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

    public Long getTaskCategoryId() {
        return taskCategoryId;
    }

    public void setTaskCategoryId(Long taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public String getRequestorPhone() {
        return requestorPhone;
    }

    public void setRequestorPhone(String requestorPhone) {
        this.requestorPhone = requestorPhone;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
