package com.taltevo.rest.family;

/**
 * The parameters the app posts to /family/get.
 */
public class GetFamilyCommand {

}
