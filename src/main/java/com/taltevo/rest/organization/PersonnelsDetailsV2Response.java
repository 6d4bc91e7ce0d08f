package com.taltevo.rest.organization;

/**
 * The result of a personnels details v2 call.
 */
public class PersonnelsDetailsV2Response {

}
