/*
 * Carries the profile fields a user can set, a subset of UserInfo that leaves out id, address,
 * phones and avatarUrl.
 */
package com.taltevo.rest.user;

/**
 * The parameters of a set user info request.
 */
public class SetUserInfoCommand {
    /**
     * Only the URI is sent; UserInfo holds a separate avatarUrl that this command has no field
     * for.
     */
    private String avatarUri;
    /**
     * A String, so no date format is parsed or checked here.
     */
    private String birthday;
    /**
     * A Byte, the same type as UserInfo.gender.
     */
    private Byte gender;
    private String nickName;
    private String occupation;
    private String statusLine;

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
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

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }
}
