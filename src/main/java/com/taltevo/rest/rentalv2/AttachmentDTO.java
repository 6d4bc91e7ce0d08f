/*
 * Carries one bill attachment whose meaning depends on its type code: text in content, goods as
 * SiteItemDTO entries, or a list of user ids in recommendUsers.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * An attachment of a rental bill; which fields count depends on attachmentType (an AttachmentType code).
 */
public class AttachmentDTO {
    /**
     * Nothing here ties the type to the fields it fills; all four fields may be set, or null, at
     * once.
     */
    private Byte attachmentType;
    private String content;
    private List<SiteItemDTO> goodItems;
    private List<Long> recommendUsers;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SiteItemDTO> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<SiteItemDTO> goodItems) {
        this.goodItems = goodItems;
    }

    public List<Long> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<Long> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }
}
