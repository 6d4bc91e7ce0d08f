package com.taltevo.rest.organization.pm;

/**
 * The parameters the app posts to /pm/createPmBillOrder.
 */
public class CreatePmBillOrderCommand {

}
