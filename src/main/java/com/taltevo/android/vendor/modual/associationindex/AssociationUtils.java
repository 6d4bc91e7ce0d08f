/*
 * Turns launchpad item DTOs into TabItem objects for a tab layout. Each tab takes its id, label
 * and icons from one DTO, and its position from its place in the list.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AssociationUtils {

    public static List<TabItem> wrap(List<LaunchPadItemDTO> dtos) {
        List<TabItem> tabItems = new ArrayList<>();
        // A null input list gives an empty list rather than null, so callers can iterate over the
        // result without checking it.
        if (dtos == null) {

        } else if (dtos.size() > 0) {
            int i = 0;
            for (LaunchPadItemDTO dto : dtos) {
                TabItem item = new TabItem();
                item.setId(dto.getId().intValue());
                // Positions follow the order of the input list from 0, so with three DTOs the tabs
                // get positions 0, 1 and 2.
                item.setPosition(i++);
                item.setName(dto.getItemLabel());
                item.setNormalIconUrl(dto.getIconUrl());
                // Without a selected icon the normal icon is used for the selected state too
                if (Utils.isNullString(dto.getSelectedIconUrl())) {
                    item.setSelectedIconUrl(dto.getIconUrl());
                } else {
                    item.setSelectedIconUrl(dto.getSelectedIconUrl());
                }
                tabItems.add(item);
            }
        }
        return tabItems;
    }
}
