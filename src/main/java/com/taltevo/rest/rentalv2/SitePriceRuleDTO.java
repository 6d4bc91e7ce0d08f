package com.taltevo.rest.rentalv2;

/**
 * A time unit a rental site is priced by.
 */
public class SitePriceRuleDTO {
}
