/*
 * Here response is the TopicFilterDTO list itself rather than a wrapper type, so it carries no
 * paging anchor.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * REST envelope of the forumGetTopicQueryFilters answer.
 */
public class ForumGetTopicQueryFiltersRestResponse extends RestResponseBase {
    private List<TopicFilterDTO> response;

    public List<TopicFilterDTO> getResponse() {
        return response;
    }

    public void setResponse(List<TopicFilterDTO> response) {
        this.response = response;
    }
}
