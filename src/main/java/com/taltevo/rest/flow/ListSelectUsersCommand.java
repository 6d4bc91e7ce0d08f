package com.taltevo.rest.flow;

/**
 * Parameters of the listSelectUsers call.
 */
public class ListSelectUsersCommand {
}
