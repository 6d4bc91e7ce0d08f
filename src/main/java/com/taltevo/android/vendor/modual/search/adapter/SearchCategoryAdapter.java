/*
 * Shows search categories in a RecyclerView grid, three cells per row. Each cell shows the
 * category name and, when tapped, opens SearchDetailsListActivity with that category's content
 * type and name. The adapter keeps the list it is given and reads it again on every bind, so
 * changes to that list only appear after the adapter is notified.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.rest.ui.user.SearchTypeDTO;

import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchViewHolder> {
    /**
     * The list is read directly on each bind, so its size must match what getItemCount last
     * reported.
     */
    private List<SearchTypeDTO> mData;
    /**
     * This context is used to start the details screen on a tap, not to inflate views.
     */
    private Context mContext;

    public SearchCategoryAdapter(Context context, List<SearchTypeDTO> data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        return createSearchViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot set to false, because the RecyclerView attaches the row itself.
     */
    public SearchViewHolder createSearchViewHolder(ViewGroup parent,
                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_category, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.bindView(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View item;
        View line;

        public SearchViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * A null entry leaves the recycled holder exactly as its last bind set it.
         */
        public void bindView(int position, final SearchTypeDTO dto) {
            if (dto != null) {
                String name;
                TextView textView = tvName;
                // A null name is shown as a single space, but a tap still passes the raw name,
                // which may be null, as the search key.
                if (dto.getName() == null) {
                    name = " ";
                } else {
                    name = dto.getName();
                }
                textView.setText(name);
                // Items are laid out three per row: hide the divider on the last column and the last item
                if (position % 3 == 2) {
                    line.setVisibility(View.GONE);
                } else if (position != mData.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                // The listener captures this bind's dto, so rebinding the holder replaces the
                // target of a tap.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = dto.getName();
                        // The first argument is always an empty string.
                        SearchDetailsListActivity.actionActivity(mContext, "",dto.getContentType(), key);
                    }
                });
            }
        }
    }
}
