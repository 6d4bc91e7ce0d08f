/*
 * Holds the community id, namespace id and page anchor of a building listing request, all
 * nullable.
 */
package com.taltevo.rest.community;

/**
 * The parameters the app posts to /pmtask/liskPmtaskBuildings.
 */
public class ListBuildingCommand {
    private Long communityId;
    private Integer namespaceId;
    /**
     * Same Long type as ListBuildingCommandResponse.nextPageAnchor, so an answer's anchor can be
     * set here directly without conversion.
     */
    private Long pageAnchor;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
