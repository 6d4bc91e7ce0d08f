/*
 * Holds five widget settings: three sizes and counts as boxed Integers, an item group string and a
 * recommend type byte. Every field is nullable and unchecked, so zero, negative or null values are
 * stored as given, and nothing in this class supplies a default.
 */
package com.taltevo.rest.widget;

/**
 * The configuration of an operator-pushed content widget on the launchpad.
 */
public class OPPushInstanceConfig {
    private Integer entityCount;
    private String itemGroup;
    private Integer newsSize;
    /**
     * A raw byte code; this class attaches no meaning to its values, and null means it was never
     * set.
     */
    private Byte recommendType;
    private Integer subjectHeight;

    public Integer getEntityCount() {
        return entityCount;
    }

    public void setEntityCount(Integer entityCount) {
        this.entityCount = entityCount;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public Integer getNewsSize() {
        return newsSize;
    }

    public void setNewsSize(Integer newsSize) {
        this.newsSize = newsSize;
    }

    public Byte getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Byte recommendType) {
        this.recommendType = recommendType;
    }

    public Integer getSubjectHeight() {
        return subjectHeight;
    }

    public void setSubjectHeight(Integer subjectHeight) {
        this.subjectHeight = subjectHeight;
    }
}
