package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listUserGroups.
 */
public class ListUserGroupsRestResponse extends RestResponseBase {

}
