package com.taltevo.rest.organization;

/**
 * A member record changes by job as the server describes it.
 */
public class MemberRecordChangesByJobDTO {

}
