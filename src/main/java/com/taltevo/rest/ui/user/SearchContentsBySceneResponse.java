package com.taltevo.rest.ui.user;

import com.taltevo.android.vendor.modual.search.model.SearchResultDto;

import java.util.List;

/**
 * One page of search hits of /ui/user/searchContentsByScene; the next anchor is null on the last page.
 */
public class SearchContentsBySceneResponse {
    private List<SearchResultDto> dtos;
    private Long nextPageAnchor;

    public List<SearchResultDto> getDtos() {
        return dtos;
    }

    public void setDtos(List<SearchResultDto> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
