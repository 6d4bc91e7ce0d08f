/*
 * Carries the namespace and category ids of a promotion configuration request; both are boxed and
 * stay null when unset, and nothing here supplies a default.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/getLeasePromotionConfig.
 */
public class GetLeasePromotionConfigCommand {
    private Integer namespaceId;
    private Long categoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
