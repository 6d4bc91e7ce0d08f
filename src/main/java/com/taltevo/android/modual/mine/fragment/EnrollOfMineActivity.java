/*
 * An activity listing the activities the user signed up to, loaded one page at a time by anchor.
 * onCreate wires up the list and the "more" link and then requests the first page with a null
 * anchor. onRestComplete treats a null anchor on the request's command as a first page, which
 * replaces the list, while later pages are appended; it stores the next anchor for the "more"
 * link. A tap passes the chosen ActivityDTO, serialized as JSON, to ActivityDetailActivity.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.adapter.ActivityAdapter;
import com.taltevo.android.rest.activity.ListSignedUpActivitiesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListSignedUpActivitiesCommand;
import com.taltevo.rest.activity.ListSignedUpActivitiesResponse;
import com.taltevo.rest.activity.ListSignedUpActivitiesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the user signed up to (the drawer's "my sign-ups"; /activity/listSignedUpActivities), a page at a
 * time; a tap opens the activity's detail.
 */
public class EnrollOfMineActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Sent with every page request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * ActivityAdapter was built on this same list, so after each change to it the adapter is
     * refreshed with notifyDataSetChanged.
     */
    private final List<ActivityDTO> mActivities = new ArrayList<>();
    private ActivityAdapter mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;
    /**
     * The anchor from the last response; null means there is no further page, and then the "more"
     * link is hidden.
     */
    private Long mNextPageAnchor;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, EnrollOfMineActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activities);
        setTitle("我的报名");
        ListView listView = (ListView) findViewById(R.id.list_activities);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mAdapter = new ActivityAdapter(mActivities);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the whole DTO as JSON, not just an id.
                ActivityDetailActivity.actionActivity(EnrollOfMineActivity.this, GsonHelper.toJson(mActivities.get(position)));
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page that follows the last one loaded.
                loadPage(mNextPageAnchor);
            }
        });
        // A null anchor asks for the first page, and onRestComplete reads it back to decide that
        // the list should be replaced.
        loadPage(null);
    }

    private void loadPage(Long pageAnchor) {
        ListSignedUpActivitiesCommand cmd = new ListSignedUpActivitiesCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListSignedUpActivitiesRequest request = new ListSignedUpActivitiesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListSignedUpActivitiesResponse page = ((ListSignedUpActivitiesRestResponse) response).getResponse();
        // Example: the first load sends a null anchor, so the list is cleared and then filled with
        // up to 20 activities; tapping "more" sends the returned anchor, and that page is
        // appended.
        if (((ListSignedUpActivitiesCommand) request.getCommand()).getPageAnchor() == null) {
            mActivities.clear();
        }
        if (page != null && page.getActivities() != null) {
            mActivities.addAll(page.getActivities());
        }
        // A null page also clears the anchor, which hides the "more" link.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        // The empty text appears only when nothing at all has been loaded, not when a later page
        // comes back empty.
        mTvEmpty.setVisibility(mActivities.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On an error the list, the anchor and both text views stay as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
