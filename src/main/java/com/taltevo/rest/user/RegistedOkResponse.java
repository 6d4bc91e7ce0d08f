package com.taltevo.rest.user;

/**
 * The result of a registed ok call.
 */
public class RegistedOkResponse {

}
