package com.taltevo.android.vendor.modual.communitymap.adapter;

import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;

import java.util.List;

/**
 * Organizations found by a search, each with the names of its buildings.
 */
public class OrganizationAdapter extends SearchOrganizationAdapter {

    public OrganizationAdapter(List<CommunityMapOrganizationDTO> dtos) {
        super(dtos, null);
    }
}
