package com.taltevo.rest.ui.privilege;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /ui/privilege/getEntranceByPrivilege.
 */
public class PrivilegeGetEntranceByPrivilegeRestResponse extends RestResponseBase {

}
