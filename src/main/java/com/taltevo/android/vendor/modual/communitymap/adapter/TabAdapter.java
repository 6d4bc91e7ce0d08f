/*
 * Builds up to two view pager tabs for a building detail: an enterprise tab when the building has
 * organizations, then a shop tab when it has shops. Each list is serialized to JSON with
 * GsonHelper and passed to the fragment's newInstance together with the building id and name.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.communitymap.EnterpriseFragment;
import com.taltevo.android.vendor.modual.communitymap.ShopFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class TabAdapter extends FragmentPagerAdapter {
    /**
     * Filled together in the constructor, so a fragment and its title share an index. When both
     * lists are empty, both stay empty and the pager has no pages.
     */
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;
    private EnterpriseFragment mEnterpriseFragment;
    private ShopFragment mMerchantFragment;
    public TabAdapter(FragmentManager fm, CommunityMapBuildingDetailDTO detailDTO) {
        super(fm);
        mFragments = new ArrayList<>(2);
        mTitles = new ArrayList<>(2);
        //入驻企业
        if (CollectionUtils.isNotEmpty(detailDTO.getOrganizations())) {
            String json = GsonHelper.toJson(detailDTO.getOrganizations());
            mEnterpriseFragment = EnterpriseFragment.newInstance(detailDTO.getId(), detailDTO.getName(), json);
            mFragments.add(mEnterpriseFragment);
            mTitles.add("入驻企业");
        }
        //入驻商户
        if (CollectionUtils.isNotEmpty(detailDTO.getShops())) {
            String json = GsonHelper.toJson(detailDTO.getShops());
            mMerchantFragment = ShopFragment.newInstance(detailDTO.getId(), detailDTO.getName(), json);
            mFragments.add(mMerchantFragment);
            mTitles.add("入驻商户");
        }   
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        // Using the title count is the same as using the fragment count, because entries are
        // always added in pairs.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
