/*
 * Holds one entry of the authorisation history that ListDoorAuthResponse pages through. Each entry
 * records who holds it (nickname, phone, organization), the door and its address, the state, and
 * the span it covers. Every field is a boxed value that stays null until set.
 */
package com.taltevo.rest.aclink;

/**
 * A door authorisation as the history lists it.
 */
public class DoorAuthDTO {
    private Long id;
    /**
     * Holds a DoorAuthStatus code. DoorAuthStatus.fromCode turns 1 into VALID and 0 into INVALID,
     * and gives null for null or any other code, so check the result before switching on it.
     */
    private Byte status;
    private String doorName;
    private String address;
    private String organization;
    private String nickname;
    private String phone;
    /**
     * validFromMs and validEndMs give the span as Long values, each null until set.
     */
    private Long validFromMs;
    private Long validEndMs;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
