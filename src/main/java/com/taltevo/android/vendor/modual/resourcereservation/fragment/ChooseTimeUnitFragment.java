/*
 * Lists the price rules of one rental site, given as JSON in the fragment arguments, and forwards
 * a tap on one to the booking screen. onViewCreated parses the site and shows each rule's price
 * text as a row at the same index as the rule. A tap writes that rule's rental type into the site
 * DTO, then passes the DTO on as JSON to ReserveFragment.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.SitePriceRuleDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking the time unit (hour, half day, day ...) a site with several is booked by; the pick opens the booking of
 * the site in that unit.
 */
public class ChooseTimeUnitFragment extends BaseFragment {

    private static final String KEY_RENTAL_SITE_JSON = "key_rental_site_json";

    private RentalSiteDTO mRentalSiteDTO;

    public static ChooseTimeUnitFragment newInstance(String rentalSiteJson) {
        ChooseTimeUnitFragment fragment = new ChooseTimeUnitFragment();
        Bundle args = new Bundle();
        args.putString(KEY_RENTAL_SITE_JSON, rentalSiteJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Launches the fragment in a host screen under the same JSON key that newInstance uses, plus a
     * fixed displayName title.
     */
    public static void actionActivity(Context context, String rentalSiteJson) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RENTAL_SITE_JSON, rentalSiteJson);
        bundle.putString("displayName", "选择时间单元");
        FragmentLaunch.launch(context, ChooseTimeUnitFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_time_unit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRentalSiteDTO = GsonHelper.fromJson(getArguments().getString(KEY_RENTAL_SITE_JSON), RentalSiteDTO.class);
        // A site that fails to parse or has no rules gives an empty list, so no rows exist and the
        // tap handler below never sees a null mRentalSiteDTO.
        final List<SitePriceRuleDTO> rules = mRentalSiteDTO == null || mRentalSiteDTO.getSitePriceRules() == null
                ? new ArrayList<SitePriceRuleDTO>() : mRentalSiteDTO.getSitePriceRules();
        List<String> texts = new ArrayList<>();
        for (SitePriceRuleDTO rule : rules) {
            // A null price text becomes an empty row, so rows and rules stay aligned by index.
            texts.add(rule.getPriceStr() == null ? "" : rule.getPriceStr());
        }
        ListView listView = (ListView) findViewById(R.id.list_time_unit);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Changes the shared mRentalSiteDTO in place; a later tap on another row overwrites
            // the type before the next launch.
            mRentalSiteDTO.setRentalType(rules.get(position).getRentalType());
            ReserveFragment.actionActivity(getContext(), GsonHelper.toJson(mRentalSiteDTO));
        });
    }
}
