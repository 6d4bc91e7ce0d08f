package com.taltevo.android.events.forum;

/**
 * Posted when the user has published a post.
 */
public class NewPostEvent {
}
