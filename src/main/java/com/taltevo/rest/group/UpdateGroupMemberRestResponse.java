package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/updateGroupMember.
 */
public class UpdateGroupMemberRestResponse extends RestResponseBase {

}
