/*
 * Describes one organization node: its name, id, group id, community and parent names, a path
 * string, an address and a member status byte. The childrens field holds more OrganizationDTO
 * objects, so one instance can carry a whole subtree. It is the payload of the top department,
 * email lookup and children-listing replies.
 */
package com.taltevo.rest.organization;

import java.util.List;

/**
 * An organization as the server describes it.
 */
public class OrganizationDTO {
    private String address;
    /**
     * Self-referencing list. A node with no children may hold null or an empty list, so code
     * walking the tree must handle both, and its recursion goes as deep as the tree that was sent.
     */
    private List<OrganizationDTO> childrens;
    private String communityName;
    private Long groupId;
    private Long id;
    /**
     * Boxed Byte, so null means no status was given. Unboxing it without a check throws
     * NullPointerException.
     */
    private Byte memberStatus;
    private String name;
    private String parentName;
    private String path;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<OrganizationDTO> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<OrganizationDTO> childrens) {
        this.childrens = childrens;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
