/*
 * Describes one rental site for a list view: display text, a cover link, a preformatted average
 * price, its per-unit price rules, and identifiers plus raw byte codes for rental type and pay
 * mode. All fields are independent and unchecked.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * A rental site as the resource list shows it.
 */
public class RentalSiteDTO {
    private String siteName;
    private String spec;
    private String address;
    private String coverUrl;
    /**
     * Already a string, so the bean does no price formatting or arithmetic.
     */
    private String avgPriceStr;
    /**
     * Stored and returned as the same list object, not a copy.
     */
    private List<SitePriceRuleDTO> sitePriceRules;
    private Long rentalSiteId;
    private Long resourceTypeId;
    /**
     * RentalType.fromCode turns 0 into HOUR and every other value into null.
     */
    private Byte rentalType;
    /**
     * PayMode.fromCode decodes 0, 1 and 2 and returns null for anything else.
     */
    private Byte payMode;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvgPriceStr() {
        return avgPriceStr;
    }

    public void setAvgPriceStr(String avgPriceStr) {
        this.avgPriceStr = avgPriceStr;
    }

    public List<SitePriceRuleDTO> getSitePriceRules() {
        return sitePriceRules;
    }

    public void setSitePriceRules(List<SitePriceRuleDTO> sitePriceRules) {
        this.sitePriceRules = sitePriceRules;
    }

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }
}
