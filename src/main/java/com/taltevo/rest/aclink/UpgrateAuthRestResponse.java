package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/upgrateAuth.
 */
public class UpgrateAuthRestResponse extends RestResponseBase {
}
