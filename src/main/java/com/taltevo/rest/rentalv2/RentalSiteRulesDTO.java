package com.taltevo.rest.rentalv2;

/**
 * A bookable time slot of a rental site.
 */
public class RentalSiteRulesDTO {
}
