package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/getCustomRequestInfo.
 */
public class GetRequestInfoCommand {

}
