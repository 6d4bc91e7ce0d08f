/*
 * Returns one page of bills as RentalBillDTO entries with the anchor for the next page.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * One page of the user's rental bills.
 */
public class FindRentalBillsCommandResponse {
    private List<RentalBillDTO> rentalBills;
    /**
     * Pairs with the pageAnchor field of FindRentalBillsCommand.
     */
    private Long nextPageAnchor;

    public List<RentalBillDTO> getRentalBills() {
        return rentalBills;
    }

    public void setRentalBills(List<RentalBillDTO> rentalBills) {
        this.rentalBills = rentalBills;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
