/*
 * Holds the filters of a lease-project listing (namespace, city, area, free-text keyword and
 * category) along with a page anchor. All are nullable references set through plain setters, with
 * no defaults or checks.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of the lease project list call.
 */
public class ListLeaseProjectsCommand {
    private Integer namespaceId;
    private Long cityId;
    private Long areaId;
    /**
     * keyword is kept exactly as given; this class neither trims it nor treats an empty string
     * differently from null.
     */
    private String keyword;
    private Long categoryId;
    /**
     * pageAnchor is a boxed Long, so a request that sets no position leaves it null rather than 0.
     */
    private Long pageAnchor;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
