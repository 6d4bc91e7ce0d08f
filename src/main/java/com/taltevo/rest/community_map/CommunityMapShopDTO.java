/*
 * Describes a shop on the map by its content kind, name, logo and link, together with the
 * buildings it sits in. The class only holds values through plain getters and setters.
 */
package com.taltevo.rest.community_map;

import java.util.List;

/**
 * A shop found on the community map, with the buildings it is in.
 */
public class CommunityMapShopDTO {
    /**
     * A free String; nothing here limits it to the codes of CommunityMapSearchContentType.
     */
    private String contentType;
    private String shopName;
    /**
     * The logo and the link are held as given strings, and no format or scheme check is made on
     * them.
     */
    private String shopLogo;
    private String appUserShopUrl;
    /**
     * Stored by reference; a null list and an empty list stay distinct.
     */
    private List<CommunityMapBuildingDTO> buildings;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getAppUserShopUrl() {
        return appUserShopUrl;
    }

    public void setAppUserShopUrl(String appUserShopUrl) {
        this.appUserShopUrl = appUserShopUrl;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<CommunityMapBuildingDTO> buildings) {
        this.buildings = buildings;
    }
}
