/*
 * Wraps a RecommendUserResponse, the list of recommended users, in the RestResponseBase envelope
 * under the field response.
 */
package com.taltevo.rest.recommend;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /recommend/recommendUsers.
 */
public class RecommendUsersRestResponse extends RestResponseBase {
    private RecommendUserResponse response;

    public RecommendUserResponse getResponse() {
        return response;
    }

    public void setResponse(RecommendUserResponse response) {
        this.response = response;
    }
}
