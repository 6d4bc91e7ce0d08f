package com.taltevo.rest.techpark.punch;

/**
 * The parameters of /techpark/punch/listPunchSupportiveAddress.
 */
public class ListPunchSupportiveAddressCommand {
}
