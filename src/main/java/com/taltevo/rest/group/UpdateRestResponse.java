package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/update.
 */
public class UpdateRestResponse extends RestResponseBase {

}
