package com.taltevo.rest.user;

/**
 * A request attachments as the server describes it.
 */
public class RequestAttachmentsDTO {

}
