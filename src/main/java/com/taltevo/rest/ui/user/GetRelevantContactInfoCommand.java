/*
 * Mutable holder of two boxed Long request values, a detail id and an organization id. Each is
 * null until set and is returned unchanged by its getter.
 */
package com.taltevo.rest.ui.user;

/**
 * The parameters of a get relevant contact info request.
 */
public class GetRelevantContactInfoCommand {
    private Long detailId;
    private Long organizationId;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
