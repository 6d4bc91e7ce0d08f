package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/createLeasePromotion.
 */
public class EntryCreateLeasePromotionRestResponse extends RestResponseBase {
}
