package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/updateLeasePromotion.
 */
public class UpdateLeasePromotionCommand {
}
