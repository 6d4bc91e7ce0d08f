/*
 * Section list of strings in which each entry is its own tag.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.android.contacts.widget.module.SectionList;

public class MyTaskSectionList extends SectionList<String> {
    private static final String TAG = MyTaskSectionList.class.getSimpleName();

    public MyTaskSectionList() {
        super();
    }

    /**
     * The tag is the inherited dtoList entry at the given position, returned unchanged.
     */
    @Override
    public String getTag(int position) {
        return dtoList.get(position);
    }
}
