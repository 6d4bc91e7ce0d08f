package com.taltevo.rest.customer;

/**
 * A customer's tax data, carried by FindCustomerTaxRestResponse.
 */
public class CustomerTaxDTO {
}
