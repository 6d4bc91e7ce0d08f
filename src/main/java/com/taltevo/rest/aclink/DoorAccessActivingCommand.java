package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/activing.
 */
public class DoorAccessActivingCommand {
}
