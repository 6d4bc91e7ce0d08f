package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/listApartmentsByKeyword.
 */
public class ListPropApartmentsByKeywordCommand {

}
