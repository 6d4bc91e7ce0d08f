package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/addRentalBill.
 */
public class AddRentalBillCommand {
}
