package com.taltevo.rest.ui.forum;

/**
 * Parameters of the getTopicQueryFilter call.
 */
public class GetTopicQueryFilterCommand {
}
