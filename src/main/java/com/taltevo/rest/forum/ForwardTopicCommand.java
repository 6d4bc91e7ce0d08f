package com.taltevo.rest.forum;

/**
 * Parameters of the forwardTopic call.
 */
public class ForwardTopicCommand {
}
