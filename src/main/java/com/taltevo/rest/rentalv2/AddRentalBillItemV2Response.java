package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.PreOrderDTO;

/**
 * The answer to a completed bill: the pre-order to pay, or the flow case it became.
 */
public class AddRentalBillItemV2Response {
    private PreOrderDTO preOrderDTO;
    private String flowCaseUrl;

    public PreOrderDTO getPreOrderDTO() {
        return preOrderDTO;
    }

    public void setPreOrderDTO(PreOrderDTO preOrderDTO) {
        this.preOrderDTO = preOrderDTO;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public void setFlowCaseUrl(String flowCaseUrl) {
        this.flowCaseUrl = flowCaseUrl;
    }
}
