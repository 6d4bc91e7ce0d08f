package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listGroupsByNamespaceId.
 */
public class ListGroupsByNamespaceIdRestResponse extends RestResponseBase {

}
