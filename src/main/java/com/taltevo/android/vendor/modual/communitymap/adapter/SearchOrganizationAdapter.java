/*
 * Lists organizations from a community-map search in a ListView. Each row shows the organization
 * name and an address line built from its buildings and, for buildings that match the search
 * keyword, their apartment names. getView reuses convertView when it can, gets the ViewHolder
 * cached in the view's tag through getHolder, and then fills both TextViews. The keyword given at
 * construction decides which buildings have their apartments listed.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchOrganizationAdapter extends BaseAdapter {
    private List<CommunityMapOrganizationDTO> mDTOs = new ArrayList<>();
    private String mKeyword;

    public SearchOrganizationAdapter(List<CommunityMapOrganizationDTO> dtos, String keyword) {
        // The list is kept by reference and read directly by getCount and getItem, so it must be
        // non-null.
        mDTOs = dtos;
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public CommunityMapOrganizationDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than the organization.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The row layout is inflated only when there is no recycled view to reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community_map_building, parent, false);
        }
        ViewHolder holder = getHolder(convertView);
        CommunityMapOrganizationDTO dto = getItem(position);
        if(!Utils.isNullString(dto.getName())){
            holder.name.setText(dto.getName());
        } else {
            // Clearing the text stops a recycled row from showing the previous organization's
            // name.
            holder.name.setText("");
        }

        // The address is each building's name followed by its apartment names joined with "，",
        // with "、" between buildings.
        if (CollectionUtils.isNotEmpty(dto.getBuildings())) {

            List<CommunityMapBuildingDTO> bulidingDTOs = dto.getBuildings();
            StringBuilder apartmentStringBuilder = new StringBuilder();
            int buildingSize = bulidingDTOs.size();
            for(int i =0; i < buildingSize; i++){
                CommunityMapBuildingDTO buildingDTO = bulidingDTOs.get(i);
                if (!Utils.isNullString(buildingDTO.getName())) {
                    apartmentStringBuilder.append(buildingDTO.getName());
                }
                // The "、" separator is added only inside this branch. A building without
                // apartments therefore adds its name with nothing after it. For example, building
                // A with no apartments followed by a matching building B with apartments 101 and
                // 102 gives "AB101，102".
                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                    //点击了楼栋搜索出来的小区，只展示与搜索关键字相关的门牌
                    if(!Utils.isNullString(mKeyword)
                            && (buildingDTO.getName().contains(mKeyword)
                                    || buildingDTO.getAliasName().contains(mKeyword)
                                    || buildingDTO.getAddress().contains(mKeyword))){
                            // Reached only when the keyword is non-empty and appears in the
                            // building's name, alias name or address. Otherwise only the building
                            // name is appended.
                            List<ApartmentDTO> apartmentDTOS = buildingDTO.getApartments();
                            int apartmentSize = apartmentDTOS.size();
                            for(int j = 0; j < apartmentSize; j++){
                                ApartmentDTO apartmentDTO = apartmentDTOS.get(j);
                                apartmentStringBuilder.append(apartmentDTO.getApartmentName());
                                // No separator follows the last apartment.
                                if(j != apartmentSize -1){
                                    apartmentStringBuilder.append("，");
                                }
                            }
                    }
                    // No separator follows the last building.
                    if(i != buildingSize -1){
                        apartmentStringBuilder.append("、");
                    }

                }
            }
            holder.address.setText(apartmentStringBuilder.toString());
        } else {
            // Clears text left over from a recycled row when the organization has no buildings.
            holder.address.setText("");
        }

        return convertView;
    }

    /**
     * The holder is created once per inflated view and stored in its tag, so later calls skip
     * findViewById.
     */
    public ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class ViewHolder {
        TextView name;
        TextView address;
        
        public ViewHolder(View view) {
            name = (TextView)view.findViewById(R.id.name);
            address = (TextView)view.findViewById(R.id.address);
        }
    }
}
