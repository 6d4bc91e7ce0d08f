package com.taltevo.rest.organization;

/**
 * The result of a list member profile records call.
 */
public class ListMemberProfileRecordsCommandResponse {

}
