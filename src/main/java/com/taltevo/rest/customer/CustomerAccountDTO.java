package com.taltevo.rest.customer;

/**
 * A customer's account data, carried by FindCustomerAccountRestResponse.
 */
public class CustomerAccountDTO {
}
