package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

/**
 * The buildings of the lease list's project picker, shown by name.
 */
public class BuildingSectionList extends SectionList<LeaseBuildingDTO> {

    @Override
    public String getTag(int position) {
        LeaseBuildingDTO dto = getItem(position);
        return dto == null ? "" : dto.getName();
    }
}
