package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/syncActivity.
 */
public class SyncActivityCommand {

}
