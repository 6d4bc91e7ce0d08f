/*
 * Names the target whose notification setting is read, using the same Long id and String type pair
 * that UpdateUserNotificationSettingCommand sends along with its muteFlag.
 */
package com.taltevo.rest.user;

/**
 * The parameters of a get user notification setting request.
 */
public class GetUserNotificationSettingCommand {
    private Long targetId;
    private String targetType;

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
