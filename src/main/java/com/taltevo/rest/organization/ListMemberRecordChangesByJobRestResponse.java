/*
 * Carries a list of MemberRecordChangesByJobDTO entries as the reply payload, on top of the fields
 * inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: 操作日志{@link com.taltevo.rest.organization.MemberRecordChangesByJobDTO}</li>
 * </ul>
 */
public class ListMemberRecordChangesByJobRestResponse extends RestResponseBase {

    /**
     * Null until set, and kept distinct from an empty list; the list reference is stored and
     * returned as given, so later changes to it show through.
     */
    private List<MemberRecordChangesByJobDTO> response;

    public ListMemberRecordChangesByJobRestResponse() {
    }

    public List<MemberRecordChangesByJobDTO> getResponse() {
        return response;
    }

    public void setResponse(List<MemberRecordChangesByJobDTO> response) {
        this.response = response;
    }
}
