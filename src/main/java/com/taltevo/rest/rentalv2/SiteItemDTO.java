/*
 * Describes one goods item offered with a booking: name, description, image link, an exact
 * BigDecimal unit price, a count, its id and a default order value, all as nullable mutable fields
 * with no validation.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

/**
 * A good a rental site offers with a booking.
 */
public class SiteItemDTO {
    private String itemName;
    private String description;
    private String imgUrl;
    /**
     * BigDecimal holds the price exactly, without binary rounding.
     */
    private BigDecimal itemPrice;
    /**
     * An Integer, unlike the Double counts on rental bills and slots, so only whole quantities
     * fit.
     */
    private Integer counts;
    private Long id;
    private Integer defaultOrder;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
