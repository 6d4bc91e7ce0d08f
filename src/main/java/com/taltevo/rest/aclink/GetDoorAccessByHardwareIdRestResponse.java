package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /aclink/getDoorAccessByHardwareId.
 */
public class GetDoorAccessByHardwareIdRestResponse extends RestResponseBase {
}
