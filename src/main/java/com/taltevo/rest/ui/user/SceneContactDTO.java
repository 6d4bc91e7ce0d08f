/*
 * Mutable bean for one contact within a scene: phone, user id, name, detail id and avatar. Lists
 * of it are held in the contacts field of ListContactBySceneRespose.
 */
package com.taltevo.rest.ui.user;

/**
 * A scene contact as the server describes it.
 */
public class SceneContactDTO {
    /**
     * Phone and avatar are plain strings, and no format check is made on them here.
     */
    private String contactPhone;
    private Long userId;
    private String contactName;
    /**
     * A boxed Long like userId, so either may be null in a contact entry.
     */
    private Long detailId;
    private String contactAvatar;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }
}
