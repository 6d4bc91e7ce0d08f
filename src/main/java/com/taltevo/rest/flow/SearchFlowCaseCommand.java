/*
 * Bean of search filters passed as boxed values, so each may be left null; nothing here checks
 * that the codes match any enum.
 */
package com.taltevo.rest.flow;

/**
 * Parameters of the searchFlowCase call: which of the user's case lists, narrowed to a module and an owner, one page from pageAnchor.
 */
public class SearchFlowCaseCommand {
    private Byte flowCaseSearchType;
    private Long userId;
    private Long moduleId;
    /**
     * A free string owner code; FlowOwnerType defines parking, but the field accepts any text.
     */
    private String ownerType;
    private Long ownerId;
    /**
     * Byte code in the numbering of FlowCaseStatus, whose constants use 1, 2 and 3.
     */
    private Byte flowCaseStatus;
    /**
     * Takes the nextPageAnchor of an earlier SearchFlowCasesResponse to ask for the page after it.
     */
    private Long pageAnchor;

    public Byte getFlowCaseSearchType() {
        return flowCaseSearchType;
    }

    public void setFlowCaseSearchType(Byte flowCaseSearchType) {
        this.flowCaseSearchType = flowCaseSearchType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getFlowCaseStatus() {
        return flowCaseStatus;
    }

    public void setFlowCaseStatus(Byte flowCaseStatus) {
        this.flowCaseStatus = flowCaseStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
