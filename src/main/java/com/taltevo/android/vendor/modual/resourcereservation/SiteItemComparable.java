/*
 * Wraps a rental site's goods so Collections.sort can order them by defaultOrder, placing goods
 * without an order after all ordered ones. toSiteItemsComparable wraps and sorts a list, and
 * toSiteItemDTOs unwraps it again in the sorted order.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A good of a rental site ordered by its default order (goods without one last, otherwise in the server's order).
 */
public class SiteItemComparable implements Comparable<SiteItemComparable> {

    private final SiteItemDTO siteItemDTO;

    public SiteItemComparable(SiteItemDTO siteItemDTO) {
        this.siteItemDTO = siteItemDTO;
    }

    public SiteItemDTO getSiteItemDTO() {
        return siteItemDTO;
    }

    @Override
    public int compareTo(SiteItemComparable another) {
        // Orders 2, null and 1 sort to 1, 2, null; two goods without an order compare equal, and
        // the stable Collections.sort then keeps them as they came.
        Integer order = siteItemDTO.getDefaultOrder();
        Integer anotherOrder = another.siteItemDTO.getDefaultOrder();
        if (order == null) {
            return anotherOrder == null ? 0 : 1;
        }
        if (anotherOrder == null) {
            return -1;
        }
        return order.compareTo(anotherOrder);
    }

    /**
     * The goods wrapped and sorted; a null list gives an empty one.
     */
    public static ArrayList<SiteItemComparable> toSiteItemsComparable(List<SiteItemDTO> siteItemDTOs) {
        ArrayList<SiteItemComparable> comparables = new ArrayList<>();
        if (siteItemDTOs != null) {
            for (SiteItemDTO dto : siteItemDTOs) {
                // Null entries are dropped, so the result can be shorter than the input.
                if (dto != null) {
                    comparables.add(new SiteItemComparable(dto));
                }
            }
        }
        Collections.sort(comparables);
        return comparables;
    }

    /**
     * comparables must not be null; the DTOs come back in the list's current order.
     */
    public static List<SiteItemDTO> toSiteItemDTOs(List<SiteItemComparable> comparables) {
        List<SiteItemDTO> siteItemDTOs = new ArrayList<>();
        for (SiteItemComparable comparable : comparables) {
            siteItemDTOs.add(comparable.getSiteItemDTO());
        }
        return siteItemDTOs;
    }
}
