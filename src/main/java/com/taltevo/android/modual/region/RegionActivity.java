/*
 * Lets the user pick a city and returns it to the caller. onCreate builds the list and requests
 * the active regions of city scope at once; onRestComplete reads the regions from the request
 * object, skips nulls, and fills mRegions and the adapter in the same order, so a row's position
 * indexes mRegions. choose puts the id and name into the result intent, sets RESULT_OK and
 * finishes.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.region.ListActiveRegionRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.region.RegionScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a city: the cities where the service is active (/region/listActiveRegion); the one tapped goes back to the
 * caller as the result extras "region_id" and "region_name".
 */
public class RegionActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * These keys are private, so callers must read the same literal strings from the result
     * intent.
     */
    private static final String KEY_REGION_ID = "region_id";
    private static final String KEY_REGION_NAME = "region_name";

    private final List<RegionDTO> mRegions = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    /**
     * The chosen city arrives in the caller's onActivityResult under the given requestCode.
     */
    public static void request(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        setTitle(getString(R.string.city_of_mine));
        ListView listView = (ListView) findViewById(R.id.list_regions);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mRegions.get(position));
            }
        });

        ListRegionCommand cmd = new ListRegionCommand();
        // Only city-scope regions are requested.
        cmd.setScope(RegionScope.CITY.getCode());
        ListActiveRegionRequest request = new ListActiveRegionRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    final void choose(RegionDTO region) {
        Intent data = new Intent();
        // A null id is returned as 0L, so the extra is always a long.
        data.putExtra(KEY_REGION_ID, region.getId() == null ? 0L : region.getId());
        data.putExtra(KEY_REGION_NAME, region.getName());
        // RESULT_OK is set only here; leaving in any other way keeps the default RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The regions are read from the request object, not from the response argument.
        List<RegionDTO> regions = ((ListActiveRegionRequest) request).getRegionDTOs();
        mRegions.clear();
        mAdapter.clear();
        if (regions != null) {
            for (RegionDTO region : regions) {
                // Null regions are skipped in both lists, so positions stay aligned.
                if (region != null) {
                    mRegions.add(region);
                    mAdapter.add(region.getName());
                }
            }
        }
        // The empty text shows when no non-null region came back.
        mTvEmpty.setVisibility(mRegions.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On an error the list and the empty text stay as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
