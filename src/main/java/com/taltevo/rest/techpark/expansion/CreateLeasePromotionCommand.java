package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/createLeasePromotion.
 */
public class CreateLeasePromotionCommand {
}
