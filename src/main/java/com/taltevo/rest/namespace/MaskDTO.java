package com.taltevo.rest.namespace;

/**
 * A mask as the server describes it.
 */
public class MaskDTO {

}
