package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/getDoorAccessByHardwareId.
 */
public class GetDoorAccessByHardwareIdCommand {
}
