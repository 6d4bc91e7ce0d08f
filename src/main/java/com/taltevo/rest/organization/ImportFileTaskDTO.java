package com.taltevo.rest.organization;

/**
 * An import file task as the server describes it.
 */
public class ImportFileTaskDTO {

}
