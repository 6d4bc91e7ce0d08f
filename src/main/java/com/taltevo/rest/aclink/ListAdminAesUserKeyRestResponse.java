package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/listAdminAesUserKey.
 */
public class ListAdminAesUserKeyRestResponse extends RestResponseBase {
}
