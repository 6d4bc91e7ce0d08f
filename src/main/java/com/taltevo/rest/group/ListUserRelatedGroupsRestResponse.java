package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listUserRelatedGroups.
 */
public class ListUserRelatedGroupsRestResponse extends RestResponseBase {

}
