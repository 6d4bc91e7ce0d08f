/*
 * One page of ModulePromotionEntityDTO entries plus the anchor a caller sends back as pageAnchor
 * to get the following page.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.List;

/**
 * Payload of the listActivityPromotionEntitiesByScene answer.
 */
public class ListActivityPromotionEntitiesBySceneReponse {
    private List<ModulePromotionEntityDTO> entities;
    /**
     * A boxed Long, so it can be null.
     */
    private Long nextPageAnchor;

    public List<ModulePromotionEntityDTO> getEntities() {
        return entities;
    }

    public void setEntities(List<ModulePromotionEntityDTO> entities) {
        this.entities = entities;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
