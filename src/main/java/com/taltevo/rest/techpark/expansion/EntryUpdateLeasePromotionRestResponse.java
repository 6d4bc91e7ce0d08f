package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/updateLeasePromotion.
 */
public class EntryUpdateLeasePromotionRestResponse extends RestResponseBase {
}
