/*
 * Shows community-map search types as RecyclerView rows, each with the type's name and a divider
 * line, and opens the search details screen when a row is tapped. onCreateViewHolder inflates the
 * row layout and onBindViewHolder hands the position and DTO to ViewHolder.bindView, which sets
 * the text, the divider and the click handler. The list given to the constructor is kept by
 * reference, so the item count and the last-row check both read its current size.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.SearchDetailsListActivity;
import com.taltevo.rest.community_map.CommunityMapSearchTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder>{

    private List<CommunityMapSearchTypeDTO> mDTOs = new ArrayList<>();

    public SearchCategoryAdapter(List<CommunityMapSearchTypeDTO> dtos) {
        // The list must be non-null, because getItemCount calls size() on it.
        mDTOs = dtos;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(position, mDTOs.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDTOs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        View line;
        View item;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView;
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            line = itemView.findViewById(R.id.line);
        }

        public void bindView(int position, final CommunityMapSearchTypeDTO dto) {
            // A null DTO returns early, so a recycled row keeps the text, divider state and
            // listener from its previous binding.
            if(dto == null){
                return;
            }

            // A name that Utils.isNullString rejects is shown as a single space.
            tvName.setText(!Utils.isNullString(dto.getName())?dto.getName():" ");

            // The divider is hidden at every third position (2, 5, 8, …) and on the last row. For
            // example, with 5 items, positions 2 and 4 hide it and positions 0, 1 and 3 show it.
            if(position%3 == 2){
                line.setVisibility(View.GONE);
            } else {
                if(position == mDTOs.size()-1){
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }

            // The listener is set again on every bind, so a recycled row opens the DTO it now
            // shows.
            item.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Passes an empty string as the first argument, along with this type's content
                    // type and name.
                    SearchDetailsListActivity.actionActivity(v.getContext(),"", dto.getContentType(), dto.getName());
                }
            });
        }
    }
}
