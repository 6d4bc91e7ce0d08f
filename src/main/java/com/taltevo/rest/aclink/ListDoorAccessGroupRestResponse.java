package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/listDoorAccessGroup.
 */
public class ListDoorAccessGroupRestResponse extends RestResponseBase {
}
