package com.taltevo.android.vendor.modual.scene;

import com.taltevo.rest.ui.user.SceneDTO;

/**
 * One community row of the scene choice: its id, shown name, pinyin sort key and scene. Rows sort by index letter
 * ("#" for names that do not start with a letter, first), then by sort key.
 */
public class CommunityContact implements Comparable<CommunityContact> {
    private Long communityId;
    private String name;
    private String sortKey = "";
    private SceneDTO sceneDTO;

    public CommunityContact(Long communityId, String name) {
        this.communityId = communityId;
        this.name = name;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey == null ? "" : sortKey;
    }

    public SceneDTO getSceneDTO() {
        return sceneDTO;
    }

    public void setSceneDTO(SceneDTO sceneDTO) {
        this.sceneDTO = sceneDTO;
    }

    /**
     * The index letter: the sort key's first letter A-Z, else "#".
     */
    public String getSection() {
        char c = sortKey.isEmpty() ? '#' : sortKey.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int compareTo(CommunityContact other) {
        int bySection = getSection().compareTo(other.getSection());
        return bySection != 0 ? bySection : sortKey.compareTo(other.sortKey);
    }
}
