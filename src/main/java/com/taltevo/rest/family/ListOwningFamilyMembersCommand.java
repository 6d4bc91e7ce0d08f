package com.taltevo.rest.family;

/**
 * The parameters the app posts to /family/listOwningFamilyMembers.
 */
public class ListOwningFamilyMembersCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
