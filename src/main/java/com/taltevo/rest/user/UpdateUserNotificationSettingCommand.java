/*
 * Sets the mute state for a target named by a Long id and a String type, the same pair that
 * GetUserNotificationSettingCommand reads.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/updateUserNotificationSetting.
 */
public class UpdateUserNotificationSettingCommand {
    /**
     * UserMuteNotificationFlag.fromCode maps 0, 1 and 2 to NONE, MUTE and UNMUTE and returns null
     * for null or any other byte.
     */
    private Byte muteFlag;
    private Long targetId;
    private String targetType;

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
