/*
 * Holds one group as plain mutable properties, with a getter and setter per field and no logic of
 * its own, so GetRestResponse and the group list envelopes of this package all share it. Every
 * field is boxed, so a field never set reads back as null rather than zero. The Byte and String
 * codes are kept raw, and decoding is left to the enums of this package, whose fromCode methods
 * all return null for null or an unknown code.
 */
package com.taltevo.rest.group;

/**
 * A group as the server describes it.
 */
public class GroupDTO {
    private String description;
    private Integer memberCount;
    /**
     * GroupMemberStatus.fromCode maps 1 to ACTIVE and 2 to INACTIVE; any other code, such as 0,
     * gives null.
     */
    private Byte memberStatus;
    private String alias;
    private String avatarUrl;
    private Long creatorUid;
    /**
     * GroupDiscriminator.fromCode maps only the string enterprise, compared case-sensitively with
     * equals, to ENTERPRISE; every other string gives null.
     */
    private String discriminator;
    private Long id;
    /**
     * GroupNameEmptyFlag.fromCode maps 0 to NO_EMPTY and 1 to EMPTY, so a null here (decoding to
     * null) is not the same as 0 (decoding to NO_EMPTY).
     */
    private Byte isNameEmptyBefore;
    /**
     * GroupMemberMuteNotificationFlag defines only MUTE with code 1, so 0 or null decode to null
     * rather than to an unmuted constant.
     */
    private Byte muteNotificationFlag;
    private String name;
    private Long orgId;
    private Long owningForumId;
    /**
     * GroupPrivacy defines only PRIVATE with code 1; every other code, and null, decodes to null.
     */
    private Byte privateFlag;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getIsNameEmptyBefore() {
        return isNameEmptyBefore;
    }

    public void setIsNameEmptyBefore(Byte isNameEmptyBefore) {
        this.isNameEmptyBefore = isNameEmptyBefore;
    }

    public Byte getMuteNotificationFlag() {
        return muteNotificationFlag;
    }

    public void setMuteNotificationFlag(Byte muteNotificationFlag) {
        this.muteNotificationFlag = muteNotificationFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getOwningForumId() {
        return owningForumId;
    }

    public void setOwningForumId(Long owningForumId) {
        this.owningForumId = owningForumId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }
}
