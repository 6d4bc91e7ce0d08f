/*
 * Bundles a list of ServiceAllianceDTO items with a skipType byte and a nextPageAnchor Long. The
 * setter keeps the list it is given rather than a copy, and dtos stays null, not empty, until it
 * is set.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

/**
 * Payload of the serviceAllianceList answer.
 */
public class ServiceAllianceListResponse {
    private List<ServiceAllianceDTO> dtos;
    private Byte skipType;
    private Long nextPageAnchor;

    public List<ServiceAllianceDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ServiceAllianceDTO> dtos) {
        this.dtos = dtos;
    }

    public Byte getSkipType() {
        return skipType;
    }

    public void setSkipType(Byte skipType) {
        this.skipType = skipType;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
