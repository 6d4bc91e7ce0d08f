package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/syncContacts.
 */
public class SyncUserContactCommand {

}
