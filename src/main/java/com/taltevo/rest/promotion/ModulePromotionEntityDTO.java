/*
 * Describes one promoted entity as a bean: its id, subject, poster link, a metadata string and a
 * list of ModulePromotionInfoDTO info lines, all nullable and unchecked.
 */
package com.taltevo.rest.promotion;

import java.util.List;

/**
 * An entity a launchpad feed promotes: its picture, subject and info lines.
 */
public class ModulePromotionEntityDTO {
    private Long id;
    private String subject;
    private String posterUrl;
    /**
     * Kept as an opaque string; nothing here reads or parses it.
     */
    private String metadata;
    /**
     * The setter stores the list as passed, without copying, and it may be null or empty.
     */
    private List<ModulePromotionInfoDTO> infoList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public List<ModulePromotionInfoDTO> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ModulePromotionInfoDTO> infoList) {
        this.infoList = infoList;
    }
}
