/*
 * Holds one info line of a promoted entity: a type code, an icon link and its text.
 */
package com.taltevo.rest.promotion;

/**
 * One info line of a promoted entity.
 */
public class ModulePromotionInfoDTO {
    /**
     * A ModulePromotionInfoType code; ModulePromotionInfoType.fromCode maps it back and gives null
     * for null or an unknown code.
     */
    private Byte infoType;
    private String iconUrl;
    private String content;

    public Byte getInfoType() {
        return infoType;
    }

    public void setInfoType(Byte infoType) {
        this.infoType = infoType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
