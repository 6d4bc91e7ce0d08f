package com.taltevo.rest.forum;

/**
 * Parameters of the getTopic call.
 */
public class GetTopicCommand {
}
