package com.taltevo.rest.organization;

/**
 * The result of a list personnels v2 call.
 */
public class ListPersonnelsV2CommandResponse {

}
