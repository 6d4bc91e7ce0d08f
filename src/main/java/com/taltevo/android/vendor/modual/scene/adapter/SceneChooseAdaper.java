/*
 * Extends the array adapter with two parallel arrays built by initSectionIndexer: each index
 * letter, in order, and the row where its group starts. The section-indexer methods, the section
 * label in getView and the pinned-header state all read those arrays. initSectionIndexer must be
 * called with the same sorted rows the adapter holds, and again after they change. Before it is
 * called, no section label is shown and the header state is GONE.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.scene.CommunityContact;
import com.taltevo.android.vendor.modual.scene.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sorted community rows of the scene choice, grouped by index letter: each group's first row shows its letter,
 * and the letters are the sections of the index bar and the pinned header.
 */
public class SceneChooseAdaper extends ArrayAdapter<CommunityContact> implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * The row layout; getView needs it to hold tv_section and tv_name.
     */
    private final int mResource;
    private String[] mSections;
    /**
     * Parallel to mSections and ascending: entry i is the first row of section i.
     */
    private int[] mSectionPositions;

    public SceneChooseAdaper(Context context, int resource, List<CommunityContact> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    /**
     * Builds the sections from the rows, which must be sorted already.
     */
    public void initSectionIndexer(List<CommunityContact> contacts) {
        List<String> sections = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            String section = contacts.get(i).getSection();
            // A new section opens only when the letter differs from the previous row's. Rows with
            // "#", "A", "A", "C" give sections [#, A, C] at positions [0, 1, 3]. Unsorted rows
            // such as A, B, A would list A twice.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
                sections.add(section);
                positions.add(i);
            }
        }
        mSections = sections.toArray(new String[0]);
        mSectionPositions = new int[positions.size()];
        for (int i = 0; i < mSectionPositions.length; i++) {
            mSectionPositions[i] = positions.get(i);
        }
    }

    @Override
    public String[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        // A negative section or no index yet points to the first row.
        if (mSections == null || section < 0) {
            return 0;
        }
        // A section past the last one points to the last row; with no rows at all this is -1.
        return section >= mSectionPositions.length ? getCount() - 1 : mSectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mSections == null || mSectionPositions.length == 0) {
            return 0;
        }
        int section = 0;
        // Keeps the last section that starts at or before the position. With starts [0, 1, 3],
        // position 2 gives section 1 ("A") and position 7 gives section 2.
        for (int i = 0; i < mSectionPositions.length; i++) {
            if (mSectionPositions[i] <= position) {
                section = i;
            }
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        CommunityContact contact = getItem(position);
        TextView tvSection = (TextView) view.findViewById(R.id.tv_section);
        // A row shows its letter only if it is the first row of its section. With starts [0, 1,
        // 3], row 1 maps to section 1, which starts at 1, so it is shown; row 2 maps to the same
        // section, which does not start at 2, so it is hidden.
        boolean first = mSections != null && getPositionForSection(getSectionForPosition(position)) == position;
        tvSection.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden, so a recycled row never keeps an old
        // letter.
        tvSection.setText(contact.getSection());
        ((TextView) view.findViewById(R.id.tv_name)).setText(contact.getName());
        return view;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (mSections == null || getCount() == 0 || position < 0 || position >= getCount()) {
            return PINNED_HEADER_GONE;
        }
        int nextSection = getSectionForPosition(position) + 1;
        // PUSHED_UP when the next row opens the next section, that is, on the last row of a group.
        // With starts [0, 1, 3], row 2 is followed by section 2 at row 3, so it is pushed up. So
        // is row 0, the only "#" row.
        if (nextSection < mSectionPositions.length && getPositionForSection(nextSection) == position + 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * PinnedHeaderListView calls this only for VISIBLE or PUSHED_UP, which getPinnedHeaderState
     * returns only once mSections exists. The header layout must hold tv_section.
     */
    @Override
    public void configurePinnedHeader(View header, int position) {
        ((TextView) header.findViewById(R.id.tv_section)).setText(mSections[getSectionForPosition(position)]);
    }
}
