package com.taltevo.rest.rpc.client;

/**
 * The payload of a push frame telling that messages are stored for the user.
 */
public class StoredMessageIndicationPdu {

}
