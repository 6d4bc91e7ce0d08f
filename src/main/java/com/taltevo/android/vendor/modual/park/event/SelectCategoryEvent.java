package com.taltevo.android.vendor.modual.park.event;

import com.taltevo.rest.category.CategoryDTO;

/**
 * Posted when a car brand is chosen in the brand list: the brand, with its series as children, for
 * {@link com.taltevo.android.vendor.modual.park.fragment.SubCategoryFragment} to show.
 */
public class SelectCategoryEvent {
    private final CategoryDTO category;

    public SelectCategoryEvent(CategoryDTO category) {
        this.category = category;
    }

    public CategoryDTO getCategory() {
        return category;
    }
}
