/*
 * Asks for one page of promotion entities of a given recommend type. It carries only a size and no
 * anchor field.
 */
package com.taltevo.rest.business;

/**
 * Parameters of the listBusinessPromotionEntities call.
 */
public class ListBusinessPromotionEntitiesCommand {
    private Integer pageSize;
    /**
     * A boxed Byte code whose values are not defined here.
     */
    private Byte recommendType;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Byte getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Byte recommendType) {
        this.recommendType = recommendType;
    }
}
