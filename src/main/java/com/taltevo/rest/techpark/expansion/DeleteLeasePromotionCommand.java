/*
 * Carries the single id of the promotion to delete; an unset id stays null.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/deleteLeasePromotion.
 */
public class DeleteLeasePromotionCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
