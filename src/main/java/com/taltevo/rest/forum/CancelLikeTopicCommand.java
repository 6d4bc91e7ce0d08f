package com.taltevo.rest.forum;

/**
 * Parameters of the cancelLikeTopic call.
 */
public class CancelLikeTopicCommand {
}
