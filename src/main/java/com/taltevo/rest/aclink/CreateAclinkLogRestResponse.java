package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/createAclinkLog.
 */
public class CreateAclinkLogRestResponse extends RestResponseBase {
}
