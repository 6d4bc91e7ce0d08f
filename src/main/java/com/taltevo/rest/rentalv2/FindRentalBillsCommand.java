package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findUserRentalBills.
 */
public class FindRentalBillsCommand {
}
