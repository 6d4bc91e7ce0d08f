package com.taltevo.android.vendor.modual.communitymap.adapter;

import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;

import java.util.List;

/**
 * The enterprises settled in one building: each with its buildings, and the apartments only of the buildings whose
 * name matches that building's name.
 */
public class SettledEnterpriseAdapter extends SearchOrganizationAdapter {

    public SettledEnterpriseAdapter(List<CommunityMapOrganizationDTO> dtos, String buildingName) {
        super(dtos, buildingName);
    }
}
