/*
 * Holds one contact as plain properties with getters and setters, and defines its identity and
 * order for collections. equals and hashCode agree by using the user id when present and the
 * detail id otherwise. compareTo orders contacts by a pinyin sort key.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.android.tools.PinyinUtil;

import java.io.Serializable;

/**
 * One row of a contact list, as the contact cache (ContactCache) keeps it: id is the registered user's id (none or 0
 * for a contact who has not signed up), detailId the contact card's id, section the index letter, contactJson the
 * server's contact as JSON. Contacts are equal when their ids are, and sort by the pinyin of their order key (the
 * display name).
 */
public class Contact implements Serializable, Comparable<Contact> {
    /**
     * A fixed serialVersionUID keeps serialized contacts readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private Long detailId;
    private String section;
    private String orderKey;
    private String avatar;
    private String displayName;
    private String subName;
    private String description;
    private String phone;
    private String jobPosition;
    private String contactJson;
    private boolean checkBoxVisible = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public String getContactJson() {
        return contactJson;
    }

    public void setContactJson(String contactJson) {
        this.contactJson = contactJson;
    }

    public boolean isCheckBoxVisible() {
        return checkBoxVisible;
    }

    private String sortKey() {
        // The order key wins when set, and the display name is used otherwise, so a contact with
        // orderKey "Zhang" and displayName "Ann" sorts under Zhang.
        return PinyinUtil.getSortKey(orderKey != null ? orderKey : displayName);
    }

    @Override
    public int compareTo(Contact other) {
        return sortKey().compareTo(other.sortKey());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) o;
        // With an id, only ids count: ids 5 and 5 are equal whatever their detail ids. Without
        // one, the other must also lack an id and both must share a non-null detail id, so a
        // contact with neither id equals only itself.
        return id == null ? other.id == null && detailId != null && detailId.equals(other.detailId) : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal contacts share an id, or lack one and share a detail id, so they
        // hash alike, and a contact with neither hashes to 0.
        return id != null ? id.hashCode() : detailId != null ? detailId.hashCode() : 0;
    }
}
