package com.taltevo.rest.namespace;

/**
 * The parameters of a get namespace detail request.
 */
public class GetNamespaceDetailCommand {
    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
