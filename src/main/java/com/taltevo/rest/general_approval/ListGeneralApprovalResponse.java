/*
 * Holds the approvals found as a list of GeneralApprovalDTO, each carrying an id and a name.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * Payload of the listActiveGeneralApproval answer.
 */
public class ListGeneralApprovalResponse {
    private List<GeneralApprovalDTO> dtos;

    public List<GeneralApprovalDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<GeneralApprovalDTO> dtos) {
        this.dtos = dtos;
    }
}
