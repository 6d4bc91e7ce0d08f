package com.taltevo.rest.group;

import java.util.List;

/**
 * The result of a list nearby group call.
 */
public class ListNearbyGroupCommandResponse {
    private List<GroupDTO> groups;

    public List<GroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupDTO> groups) {
        this.groups = groups;
    }
}
