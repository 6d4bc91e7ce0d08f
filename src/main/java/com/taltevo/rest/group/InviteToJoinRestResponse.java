package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/inviteToJoin and /group/inviteToJoinByFamily.
 */
public class InviteToJoinRestResponse extends RestResponseBase {

}
