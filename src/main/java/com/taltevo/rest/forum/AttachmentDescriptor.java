package com.taltevo.rest.forum;

/**
 * A file attached to an organization or a post, as the server describes it.
 */
public class AttachmentDescriptor {
}
