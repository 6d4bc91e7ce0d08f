package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/listBuildingsByKeyword.
 */
public class ListBuildingByKeywordCommand {

}
