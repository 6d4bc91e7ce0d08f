package com.taltevo.rest.yellowPage;

/**
 * Parameters of the searchOneselfRequestInfo call.
 */
public class SearchOneselfRequestInfoCommand {
}
