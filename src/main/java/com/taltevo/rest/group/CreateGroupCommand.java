/*
 * Carries a new group's name and its private flag for the create call; both stay null unless they
 * are set.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/create.
 */
public class CreateGroupCommand {
    private String name;
    /**
     * A boxed Byte, so a flag that is not set is null rather than 0.
     */
    private Byte privateFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }
}
