package com.taltevo.rest.activity;

/**
 * Parameters of the listActivityAttachments call.
 */
public class ListActivityAttachmentsCommand {
}
