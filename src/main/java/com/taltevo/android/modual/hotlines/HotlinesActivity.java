/*
 * Lists the current community's hot lines. onCreate sets up the list, then sends
 * ListHotlinesRequest for EntityHelper's current community id. onRestComplete fills two parallel
 * lists: mHotlines holds the DTOs, and the adapter holds the display strings at the same
 * positions. A row tap uses its position to find the DTO and passes the DTO's contact to
 * DeviceUtils.call.
 */
package com.taltevo.android.modual.hotlines;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.hotlines.rest.ListHotlinesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.hotline.HotlineDTO;
import com.taltevo.rest.techpark.hotline.ListHotlinesCommand;
import com.taltevo.rest.techpark.hotline.ListHotlinesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The service hot lines of the current community (route park-service/hot-line, with displayName;
 * /techpark/hotline/listHotlines): name and number, a tap dials the number.
 */
public class HotlinesActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Kept in step with mAdapter: index i in both refers to the same hot line, which the click
     * handler relies on.
     */
    private final List<HotlineDTO> mHotlines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotlines);
        setTitle(mActionBarTitle);
        ListView listView = (ListView) findViewById(R.id.list_hotlines);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The adapter gets its own empty list, so its clear and add calls never touch mHotlines.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because both lists are filled together, the tapped position is valid here.
                DeviceUtils.call(HotlinesActivity.this, mHotlines.get(position).getContact());
            }
        });

        ListHotlinesCommand cmd = new ListHotlinesCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListHotlinesRequest request = new ListHotlinesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<HotlineDTO> hotlines = ((ListHotlinesRestResponse) response).getResponse();
        // Both lists are cleared together, so a repeated response keeps them aligned.
        mHotlines.clear();
        mAdapter.clear();
        if (hotlines != null) {
            for (HotlineDTO hotline : hotlines) {
                mHotlines.add(hotline);
                // The name and contact are joined by two spaces; a null name or contact shows as
                // the text "null".
                mAdapter.add(hotline.getName() + "  " + hotline.getContact());
            }
        }
        // The empty text appears only after a response, never while the request is still in
        // flight.
        mTvEmpty.setVisibility(mHotlines.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
