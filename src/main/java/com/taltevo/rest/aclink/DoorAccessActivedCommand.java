package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/active.
 */
public class DoorAccessActivedCommand {
}
