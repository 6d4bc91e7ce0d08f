/*
 * Asks for the people who may handle tasks of one owner within an organization, for a kind of work
 * given as a byte code. All four fields are boxed and unchecked.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/listOperatePersonnels: who may handle tasks of an owner.
 */
public class ListOperatePersonnelsCommand {
    private Long organizationId;
    private String ownerType;
    private Long ownerId;
    /**
     * As a Byte it can be passed to PmTaskOperateType.fromCode, which returns REPAIR for 1 and
     * null for any other value.
     */
    private Byte operateType;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    public Byte getOperateType() {
        return operateType;
    }

    public void setOperateType(Byte operateType) {
        this.operateType = operateType;
    }
}
