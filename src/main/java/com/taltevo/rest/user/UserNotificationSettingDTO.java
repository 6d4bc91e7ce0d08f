package com.taltevo.rest.user;

/**
 * Whether the user is notified of a target's messages.
 */
public class UserNotificationSettingDTO {
    private Byte muteFlag;

    public Byte getMuteFlag() {
        return muteFlag;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }
}
