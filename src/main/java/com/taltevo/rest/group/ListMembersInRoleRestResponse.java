package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listMembersInRole.
 */
public class ListMembersInRoleRestResponse extends RestResponseBase {

}
