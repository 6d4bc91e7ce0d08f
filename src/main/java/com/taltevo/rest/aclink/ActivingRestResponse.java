package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/activing.
 */
public class ActivingRestResponse extends RestResponseBase {
}
