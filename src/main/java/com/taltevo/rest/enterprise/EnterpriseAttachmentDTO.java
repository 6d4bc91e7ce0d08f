package com.taltevo.rest.enterprise;

/**
 * An enterprise attachment as the server describes it.
 */
public class EnterpriseAttachmentDTO {

}
