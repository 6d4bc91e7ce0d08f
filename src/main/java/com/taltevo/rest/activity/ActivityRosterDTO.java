/*
 * Carries one roster entry. Its payFlag codes come from ActivityRosterPayFlag, but confirmFlag and
 * checkinFlag have no matching enum in this package, so their codes are not named here.
 */
package com.taltevo.rest.activity;

/**
 * One sign-up of an activity (an entry of its roster): who signed up, with the flags of payment ({@link ActivityRosterPayFlag}), confirmation and check-in.
 */
public class ActivityRosterDTO {
    private Long id;
    /**
     * id names this roster entry, and uid names the user who signed up.
     */
    private Long uid;
    private String realName;
    private String phone;
    private String organizationName;
    private String position;
    /**
     * A boxed Byte, while ActivityRosterPayFlag.getCode returns a primitive byte. Test with
     * payFlag != null && payFlag == ActivityRosterPayFlag.PAY.getCode(): a value of 2 means UNPAY,
     * and null matches neither.
     */
    private Byte payFlag;
    private Byte confirmFlag;
    /**
     * Boxed like payFlag, so unboxing it when it is null throws NullPointerException.
     */
    private Byte checkinFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Byte getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(Byte payFlag) {
        this.payFlag = payFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    public void setCheckinFlag(Byte checkinFlag) {
        this.checkinFlag = checkinFlag;
    }
}
