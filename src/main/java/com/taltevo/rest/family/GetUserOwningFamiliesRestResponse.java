package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /family/getUserOwningFamilies.
 */
public class GetUserOwningFamiliesRestResponse extends RestResponseBase {

}
