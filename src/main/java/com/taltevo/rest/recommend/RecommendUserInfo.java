package com.taltevo.rest.recommend;

/**
 * A user that the server recommends.
 */
public class RecommendUserInfo {

}
