package com.taltevo.rest.community_map;

import java.util.List;

/**
 * A building's detail page: the organizations and shops settled in it.
 */
public class CommunityMapBuildingDetailDTO {
    private Long id;
    private String name;
    private List<CommunityMapOrganizationDTO> organizations;
    private List<CommunityMapShopDTO> shops;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<CommunityMapOrganizationDTO> organizations) {
        this.organizations = organizations;
    }

    public List<CommunityMapShopDTO> getShops() {
        return shops;
    }

    public void setShops(List<CommunityMapShopDTO> shops) {
        this.shops = shops;
    }
}
