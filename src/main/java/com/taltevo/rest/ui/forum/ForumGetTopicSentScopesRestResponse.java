/*
 * Here response is the TopicScopeDTO list itself, without a wrapper type or paging anchor.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the forumGetTopicSentScopes answer.
 */
public class ForumGetTopicSentScopesRestResponse extends RestResponseBase {
    private List<TopicScopeDTO> response;

    public List<TopicScopeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<TopicScopeDTO> response) {
        this.response = response;
    }
}
