package com.taltevo.rest.common;

/**
 * The data of a launchpad "user group" action; Action2Router reads it from JSON.
 */
public class UserGroupActionData {
    private Integer privateFlag;

    public Integer getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Integer privateFlag) {
        this.privateFlag = privateFlag;
    }
}
