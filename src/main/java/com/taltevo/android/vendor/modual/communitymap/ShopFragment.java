/*
 * Shows a building's shops in a tab, parsed from a JSON string passed in the fragment arguments.
 * onCreate restores the id, name and shop list, and onCreateView builds the list from them. When
 * there are five or more shops, only the first five are shown, with a footer that opens
 * SettledEnterpriseActivity for the same building with the SHOP content type. Tapping a shop that
 * has a page URL opens it through the browser route.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.utils.Action2Router;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops tab of a building's detail page: at most five shops (a footer opens the full list when there are five
 * or more); a shop opens its page in the browser.
 */
public class ShopFragment extends BaseFragment {
    private List<CommunityMapShopDTO> mDTOs = new ArrayList<>();
    /**
     * The building id, passed on to the full shop list opened by the footer.
     */
    private Long id;
    private String name;

    /**
     * The shops argument is the list of CommunityMapShopDTO as JSON.
     */
    public static ShopFragment newInstance(Long id, String buildingName, String shops) {
        ShopFragment f = new ShopFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putString("name", buildingName);
        args.putString("shops", shops);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Stored with putSerializable, so it is read back as a Long and may be null.
        id = (Long) args.getSerializable("id");
        name = args.getString("name");
        List<CommunityMapShopDTO> shops = GsonHelper.fromJson(args.getString("shops"),
                new TypeToken<List<CommunityMapShopDTO>>() {}.getType());
        // A null parse result keeps the empty list, so onCreateView needs no null check.
        if (shops != null) {
            mDTOs = shops;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        List<CommunityMapShopDTO> shown = mDTOs;
        // With exactly five shops all five are shown and the footer still appears; with eight,
        // rows 0 to 4 are shown plus the footer.
        if (CollectionUtils.isNotEmpty(mDTOs) && mDTOs.size() >= 5) {
            // Inflated without a parent, so the row gets explicit AbsListView layout params at the
            // default height; a ListView row needs that params type.
            TextView footer = (TextView) inflater.inflate(R.layout.layout_footer_view_more, null, false);
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.default_height)));
            footer.setOnClickListener(v -> SettledEnterpriseActivity.actionActivity(getContext(), id, name,
                    CommunityMapSearchContentType.SHOP.getCode()));
            // Added before setAdapter, which older Android versions require for list footers.
            listView.addFooterView(footer);
            // subList is a view over the first five items of mDTOs, not a copy.
            shown = mDTOs.subList(0, 5);
        }
        listView.setAdapter(new ShopAdapter(shown, name));
        listView.setOnItemClickListener((parent, v, position, itemId) -> {
            // The footer row yields no CommunityMapShopDTO, so only shop rows reach the route; the
            // footer has its own click listener.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof CommunityMapShopDTO && !Utils.isNullString(((CommunityMapShopDTO) item).getAppUserShopUrl())) {
                Router.open(getContext(), new Action2Router.Route("zl://browser/i")
                        .withParam("url", ((CommunityMapShopDTO) item).getAppUserShopUrl()).build());
            }
        });
        return view;
    }
}
