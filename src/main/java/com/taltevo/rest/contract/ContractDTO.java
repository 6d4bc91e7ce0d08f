/*
 * Holds a contract's id, number, name and end time through plain accessors.
 */
package com.taltevo.rest.contract;

import java.sql.Timestamp;

/**
 * A contract of an organization.
 */
public class ContractDTO {
    private Long id;
    private String contractNumber;
    private String name;
    /**
     * java.sql.Timestamp is a mutable Date subclass, and the getter hands out the stored instance.
     * A caller that changes the returned object therefore changes this DTO too.
     */
    private Timestamp contractEndDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Timestamp getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(Timestamp contractEndDate) {
        this.contractEndDate = contractEndDate;
    }
}
