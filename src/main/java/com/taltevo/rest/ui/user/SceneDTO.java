/*
 * Mutable bean describing one scene: names and title, avatar fields, community id and name, an
 * entity type with its content, a scene token and a scene type string. Lists of it form the
 * payload of UserListUserRelatedScenesRestResponse. The accessors only store and return values.
 */
package com.taltevo.rest.ui.user;

/**
 * A scene as the server describes it.
 */
public class SceneDTO {
    private String aliasName;
    /**
     * avatar and avatarUrl are separate strings, each set on its own; neither is derived from the
     * other.
     */
    private String avatar;
    private String avatarUrl;
    private Long communityId;
    private String communityName;
    /**
     * entityContent is kept as an opaque string next to entityType, and nothing here parses it.
     */
    private String entityContent;
    private String entityType;
    private String name;
    private String sceneToken;
    /**
     * A free string. SceneType.fromCode maps it to a constant and returns null when the string is
     * null or matches no known code; for example, "family" gives FAMILY.
     */
    private String sceneType;
    private String titleName;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getEntityContent() {
        return entityContent;
    }

    public void setEntityContent(String entityContent) {
        this.entityContent = entityContent;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
