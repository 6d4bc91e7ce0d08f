/*
 * Describes a user profile with identity, display, contact and avatar fields;
 * GetUserInfoRestResponse and GetUserSnapshotInfoRestResponse both carry it.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * A user's profile as the server describes it.
 */
public class UserInfo {
    private String address;
    /**
     * avatarUri and avatarUrl are two separate fields that are set independently;
     * SetUserInfoCommand sends only avatarUri.
     */
    private String avatarUri;
    private String avatarUrl;
    /**
     * A String, so no date format is parsed or checked here.
     */
    private String birthday;
    private Byte gender;
    /**
     * A boxed Long, so null means unset rather than zero.
     */
    private Long id;
    private String nickName;
    private String occupation;
    /**
     * The setter stores the caller's list reference and the getter returns it, so outside edits to
     * the list show through here.
     */
    private List<String> phones;
    private String statusLine;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }
}
