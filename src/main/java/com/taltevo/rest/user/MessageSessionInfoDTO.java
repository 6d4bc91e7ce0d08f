/*
 * Describes a message session to the app through display strings and two Byte flags, each field
 * null until set.
 */
package com.taltevo.rest.user;

/**
 * A message session info as the server describes it.
 */
public class MessageSessionInfoDTO {
    /**
     * alias and name are separate fields, so one can be filled while the other stays null.
     */
    private String alias;
    private String avatar;
    /**
     * A Byte rather than a Boolean, so any byte value or null can arrive here.
     */
    private Byte isNameEmptyBefore;
    private String messageType;
    /**
     * Same Byte type as UserNotificationSettingDTO.muteFlag; UserMuteNotificationFlag.fromCode
     * maps 0, 1 and 2 to NONE, MUTE and UNMUTE and any other value to null.
     */
    private Byte muteFlag;
    private String name;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public void setIsNameEmptyBefore(Byte isNameEmptyBefore) {
        this.isNameEmptyBefore = isNameEmptyBefore;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
