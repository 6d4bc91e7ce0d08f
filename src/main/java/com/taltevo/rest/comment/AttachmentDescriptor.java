package com.taltevo.rest.comment;

/**
 * A file to attach to a new comment.
 */
public class AttachmentDescriptor {
}
