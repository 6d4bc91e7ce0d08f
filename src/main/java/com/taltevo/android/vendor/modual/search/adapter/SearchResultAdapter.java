/*
 * Binds search hits to rows, filling subject and content in getView, and when a type-name map was
 * given it also checks each row's neighbours to decide whether the row opens or closes a run of
 * one content type. Grouping needs hits of one type to sit next to each other, since the adapter
 * never sorts: a type split into two runs gets two headers and two "more" links. The list and map
 * are held by reference, so later changes by the caller show once notifyDataSetChanged is called.
 * A tap on a "more" link goes to the listener from setOnMoreListener, if one is set.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;

import java.util.List;
import java.util.Map;

/**
 * Search hits, one row each (subject and content). Given the names of the search types, the hits are shown grouped:
 * the first hit of a type carries the type's name, the last one a "more" link for that type.
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * Told which type's "more" link was tapped.
     */
    public interface OnMoreListener {
        /**
         * Receives the tapped row's content type and its mapped display name, which is null when
         * the map has no entry for that type.
         */
        void onMore(String contentType, String typeName);
    }

    private final List<SearchResultDto> mData;
    /**
     * Maps content type to display name; null turns grouping off, so no row shows a header or a
     * "more" link.
     */
    private final Map<String, String> mTypeNames;
    /**
     * Read at tap time rather than at bind time, so a listener set after rows are bound still
     * receives taps.
     */
    private OnMoreListener mOnMoreListener;

    public SearchResultAdapter(List<SearchResultDto> data, Map<String, String> typeNames) {
        mData = data;
        mTypeNames = typeNames;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        mOnMoreListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchResultDto getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may arrive here, so every text, visibility and listener below is set on
        // each call, not only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_content, parent, false);
        }
        final SearchResultDto dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(dto.getSubject());
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        content.setText(dto.getContent());
        // Only null hides the content line; an empty string keeps a visible but empty line.
        content.setVisibility(dto.getContent() == null ? View.GONE : View.VISIBLE);

        TextView type = (TextView) convertView.findViewById(R.id.tv_type);
        TextView more = (TextView) convertView.findViewById(R.id.tv_more);
        boolean grouped = mTypeNames != null;
        final String typeName = grouped ? mTypeNames.get(dto.getContentType()) : null;
        // A row opens a group when it is first or its predecessor has another type; for types A,
        // A, B the header shows at positions 0 and 2.
        boolean first = grouped && (position == 0 || !sameType(dto, getItem(position - 1)));
        // Same test against the next row: for A, A, B the "more" link shows at positions 1 and 2,
        // and a group of one hit is both first and last.
        boolean last = grouped && (position == mData.size() - 1 || !sameType(dto, getItem(position + 1)));
        type.setVisibility(first ? View.VISIBLE : View.GONE);
        type.setText(typeName);
        more.setVisibility(last ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind and captures this row's hit and name, so a recycled
        // row never reports the hit it showed before.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMoreListener != null) {
                    mOnMoreListener.onMore(dto.getContentType(), typeName);
                }
            }
        });
        return convertView;
    }

    private static boolean sameType(SearchResultDto a, SearchResultDto b) {
        // Null-safe equality, so two hits without a content type count as one group.
        return a.getContentType() == null ? b.getContentType() == null : a.getContentType().equals(b.getContentType());
    }
}
