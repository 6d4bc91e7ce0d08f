/*
 * Carries one task as returned to clients: its id and owner pair, category name, text, address,
 * requestor contact, a status byte and a creation time. It holds no logic, so the status stays a
 * raw code and any field may be null.
 */
package com.taltevo.rest.pmtask;

import java.sql.Timestamp;

/**
 * A property repair task.
 */
public class PmTaskDTO {
    private String categoryName;
    private String content;
    private String address;
    private String requestorName;
    private String requestorPhone;
    /**
     * A raw byte. PmTaskStatus.fromCode turns it into a constant, for example 3 into PROCESSED,
     * and returns null for a code such as 0 that no constant has.
     */
    private Byte status;
    /**
     * A java.sql.Timestamp, unlike the Long epoch times in the parking DTOs. The setter keeps the
     * given object, so later changes to that object show here.
     */
    private Timestamp createTime;
    private Long id;
    private String ownerType;
    private Long ownerId;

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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
