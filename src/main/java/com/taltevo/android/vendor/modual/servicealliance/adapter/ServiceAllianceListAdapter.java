package com.taltevo.android.vendor.modual.servicealliance.adapter;

import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.List;

/**
 * Service alliance enterprises as list rows that also show each enterprise's poster as a thumbnail, with the paging
 * footer of ServiceAllianceAdapter.
 */
public class ServiceAllianceListAdapter extends ServiceAllianceAdapter {

    public ServiceAllianceListAdapter(List<ServiceAllianceDTO> data) {
        super(data, true);
    }
}
