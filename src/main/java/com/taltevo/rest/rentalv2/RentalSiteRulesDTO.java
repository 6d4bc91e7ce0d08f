/*
 * Holds one time slot of a site: its id, a begin and end time as Longs, a Double count and an
 * exact BigDecimal price; nothing checks that begin precedes end.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

/**
 * A bookable time slot of a rental site.
 */
public class RentalSiteRulesDTO {
    private Long id;
    private Long beginTime;
    private Long endTime;
    /**
     * A Double, so fractional counts such as 0.5 are representable.
     */
    private Double counts;
    private BigDecimal price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Double getCounts() {
        return counts;
    }

    public void setCounts(Double counts) {
        this.counts = counts;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
