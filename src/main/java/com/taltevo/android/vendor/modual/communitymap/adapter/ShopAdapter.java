/*
 * Feeds a list view with one row per shop, each showing a logo, a name and an address line built
 * from the shop's buildings. getView inflates a row or reuses one, gets its ViewHolder through
 * getHolder, and fills all three views from the DTO at that position. The keyword passed to the
 * constructor decides which buildings make it into the address text.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapShopDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ShopAdapter extends BaseAdapter {
    /**
     * Used as passed in, and read directly by getCount and getItem, so it must not be null.
     */
    private List<CommunityMapShopDTO> mDTOs;
    /**
     * Matched against each building's name and alias when the address text is built.
     */
    private String mKeyword;

    public ShopAdapter(List<CommunityMapShopDTO> dtos, String keyword) {
        mDTOs = new ArrayList<>();
        this.mDTOs = dtos;
        this.mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public CommunityMapShopDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list content changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows skip inflation, but the name and address are always overwritten below, so no
        // text from a previous shop stays behind.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_settled_enterprise, parent, false);
        }
        ViewHolder holder = getHolder(convertView);
        final CommunityMapShopDTO communityMapShopDTO = getItem(position);

        RequestManager.applyPortrait(holder.logo, communityMapShopDTO.getShopLogo());
        // The blank text is set explicitly so that a recycled row does not keep the name of the
        // shop it showed before.
        if (!Utils.isNullString(communityMapShopDTO.getShopName())) {
            holder.name.setText(communityMapShopDTO.getShopName());
        }else {
            holder.name.setText("");
        }

        if (CollectionUtils.isNotEmpty(communityMapShopDTO.getBuildings())) {
            List<CommunityMapBuildingDTO> buildingDTOs = communityMapShopDTO.getBuildings(); //获取到楼栋数据
            StringBuilder addrBuilder = new StringBuilder();
            for (int i = 0, size = buildingDTOs.size(); i < size; i++) {
                CommunityMapBuildingDTO buildingDTO = buildingDTOs.get(i);
                // 只拼接名称或别名包含关键字的楼栋
                if (Utils.isNullString(mKeyword)
                        || (
                        (Utils.isNullString(buildingDTO.getName()) || !buildingDTO.getName().contains(mKeyword)) &&
                        (Utils.isNullString(buildingDTO.getAliasName()) || !buildingDTO.getAliasName().contains(mKeyword)))) {
                    // A building is skipped when the keyword is empty or when neither its name nor
                    // its alias contains it, so an empty keyword leaves the address blank even
                    // when the shop has buildings.
                    continue;
                }
                // Names and apartment names are joined with no separator, and matching buildings
                // run together as well: a name "A1" followed by an apartment "101" gives "A1101".
                // A building matched only through its alias adds no name, just its apartment.
                if (!Utils.isNullString(buildingDTO.getName())) {
                    addrBuilder.append(buildingDTO.getName());
                }
                //拼接门牌号
                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                    List<ApartmentDTO> apartmentDTOs = buildingDTO.getApartments(); //获取到门牌号数据
                    // Only the first apartment is used, and a null first entry adds nothing.
                    ApartmentDTO apartmentDTO = apartmentDTOs.get(0); //门牌数据拿到第一个
                    if (apartmentDTO != null && !Utils.isNullString(apartmentDTO.getApartmentName())) {
                        addrBuilder.append(apartmentDTO.getApartmentName()); //门牌号追加到地址末尾
                    }
                }
            }
            holder.address.setText(addrBuilder.toString());
        }else if (!Utils.isNullString(mKeyword)) {
            holder.address.setText(mKeyword);
        }else {
            holder.address.setText("");
        }
        return convertView;
    }
    
    class ViewHolder {
        NetworkImageView logo;
        TextView name;
        TextView address;
        public ViewHolder(View convertView) {
            logo = (NetworkImageView) convertView.findViewById(R.id.logo);
            name = (TextView) convertView.findViewById(R.id.name);
            address = (TextView) convertView.findViewById(R.id.address);
        }
    }

    public ViewHolder getHolder(View convertView) {
        // The holder is cached in the view tag, so findViewById runs once per inflated row and not
        // on every bind.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
    
}
