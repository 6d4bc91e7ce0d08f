package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.organization.OrganizationTreeDTO;

/**
 * One level of the department picker of the contact screens: the departments of that level, shown by name.
 */
public class ContactSectionList extends SectionList<OrganizationTreeDTO> {

    @Override
    public String getTag(int position) {
        OrganizationTreeDTO dto = getItem(position);
        return dto == null ? "" : dto.getOrganizationName();
    }
}
