/*
 * Holds the query of /org/listOrganizationContacts: the organization, a keywords string and a page
 * size.
 */
package com.taltevo.rest.organization;

/**
 * The parameters the app posts to /org/listOrganizationContacts.
 */
public class ListOrganizationContactCommand {
    private String keywords;
    private Long organizationId;
    /**
     * Boxed, so an unset page size is null rather than zero. Code that unboxes it must check for
     * null first.
     */
    private Integer pageSize;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
