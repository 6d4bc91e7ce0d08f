package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listPublicGroups.
 */
public class ListPublicGroupsRestResponse extends RestResponseBase {

}
