package com.taltevo.android.vendor.modual.propertyrepairflow.model;

import com.taltevo.rest.organization.pm.OrganizationOwnerDTO;

/**
 * The door plate picker's input: an owner with its addresses and the address id chosen before.
 */
public class ChooseOrganizationOwnerDTO {
    private OrganizationOwnerDTO dto;
    private long chooseId;

    public OrganizationOwnerDTO getDto() {
        return dto;
    }

    public void setDto(OrganizationOwnerDTO dto) {
        this.dto = dto;
    }

    public long getChooseId() {
        return chooseId;
    }

    public void setChooseId(long chooseId) {
        this.chooseId = chooseId;
    }
}
