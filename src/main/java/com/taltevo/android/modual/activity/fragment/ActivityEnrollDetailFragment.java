/*
 * Pages through the sign-ups of one activity and shows each as a single line of text. The first
 * page loads with a null anchor once the view exists. The "more" label then asks for the next page
 * with the anchor the last response returned. onRestComplete clears the rows only for a first
 * page, so later pages append. The more and empty labels are updated after each page.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.activity.ListActivityRostersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityRosterDTO;
import com.taltevo.rest.activity.ListActivityRostersCommand;
import com.taltevo.rest.activity.ListActivityRostersResponse;
import com.taltevo.rest.activity.ListActivityRostersRestResponse;

import java.util.ArrayList;

/**
 * Who signed up to an activity (route activity/enroll-detail, with activityId; /activity/listActivityRosters), a page
 * at a time: each sign-up's name, company and phone.
 */
public class ActivityEnrollDetailFragment extends BaseFragment implements RestCallback {
    /**
     * Number of rows asked for in each request.
     */
    private static final int PAGE_SIZE = 20;

    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;
    /**
     * Anchor from the last response. Null means there is no further page, which also hides the
     * more label.
     */
    private Long mNextPageAnchor;

    public static void actionActivity(Context context, Bundle bundle) {
        // The caller's bundle is copied, so adding the default title leaves it unchanged. The
        // title is set only when the caller gave none.
        Bundle args = new Bundle(bundle);
        if (!args.containsKey("displayName")) {
            args.putString("displayName", "报名详情");
        }
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_enroll_detail, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_rosters);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mTvMore = (TextView) view.findViewById(R.id.tv_more);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the anchor stored by the last completed page. The label is visible only
                // while that anchor is non-null.
                loadPage(mNextPageAnchor);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null anchor marks the first page, which tells onRestComplete to drop any earlier rows.
        loadPage(null);
    }

    private void loadPage(Long pageAnchor) {
        ListActivityRostersCommand cmd = new ListActivityRostersCommand();
        // Without arguments the request is sent for activity id 0.
        cmd.setActivityId(getArguments() == null ? 0 : getArguments().getLong("activityId"));
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListActivityRostersRequest request = new ListActivityRostersRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListActivityRostersResponse page = ((ListActivityRostersRestResponse) response).getResponse();
        // The command that was sent tells first page from later pages. A null anchor clears the
        // list, anything else appends. For example, a first page of 20 rows followed by a page of
        // 5 leaves 25 rows.
        if (((ListActivityRostersCommand) request.getCommand()).getPageAnchor() == null) {
            mAdapter.clear();
        }
        if (page != null && page.getRosters() != null) {
            for (ActivityRosterDTO roster : page.getRosters()) {
                // Each row is the name, then the company and the phone, each after two spaces when
                // non-empty. A roster with a name and phone but no company gives "name  phone". A
                // null name starts the row empty.
                StringBuilder text = new StringBuilder(roster.getRealName() == null ? "" : roster.getRealName());
                if (!TextUtils.isEmpty(roster.getOrganizationName())) {
                    text.append("  ").append(roster.getOrganizationName());
                }
                if (!TextUtils.isEmpty(roster.getPhone())) {
                    text.append("  ").append(roster.getPhone());
                }
                mAdapter.add(text.toString());
            }
        }
        // A missing response body ends paging the same way as a null anchor.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        // Checked against all rows shown, not just this page, so a later empty page does not bring
        // the empty label back.
        mTvEmpty.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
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
