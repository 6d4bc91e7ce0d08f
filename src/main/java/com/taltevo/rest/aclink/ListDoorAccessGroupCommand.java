package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/listDoorAccessGroup.
 */
public class ListDoorAccessGroupCommand {
}
