package com.taltevo.rest.ui.community;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * The result of a list communities by scene call.
 */
public class ListCommunitiesBySceneCommandResponse {
    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<CommunityDTO> dtos) {
        this.dtos = dtos;
    }
}
