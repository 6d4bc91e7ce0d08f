/*
 * Carries one ListMemberProfileRecordsCommandResponse as the reply payload, alongside the fields
 * that RestResponseBase supplies to every response.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: 人员信息变更返回值{@link com.taltevo.rest.organization.ListMemberProfileRecordsCommandResponse}</li>
 * </ul>
 */
public class ListMemberRecordChangesByProfileRestResponse extends RestResponseBase {

    /**
     * Null after the no-argument constructor until setResponse is called; getResponse returns that
     * same object reference rather than a copy.
     */
    private ListMemberProfileRecordsCommandResponse response;

    public ListMemberRecordChangesByProfileRestResponse() {
    }

    public ListMemberProfileRecordsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListMemberProfileRecordsCommandResponse response) {
        this.response = response;
    }
}
