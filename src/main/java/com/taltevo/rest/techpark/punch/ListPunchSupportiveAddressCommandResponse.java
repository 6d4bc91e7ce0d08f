package com.taltevo.rest.techpark.punch;

/**
 * The places and Wi-Fi networks the user may punch at.
 */
public class ListPunchSupportiveAddressCommandResponse {
}
