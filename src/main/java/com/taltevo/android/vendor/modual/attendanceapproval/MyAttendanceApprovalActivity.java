/*
 * Shows the punch exception requests awaiting the user's approval, one page of 20 at a time, as
 * plain text rows. onCreate builds the list and asks for the first page with a null anchor. Each
 * reply arrives in onRestComplete, which fills the adapter and stores the next anchor. The "more"
 * link sends that stored anchor back through loadPage, so each click fetches the page after the
 * last one received.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.vendor.modual.attendanceapproval.rest.ListPunchExceptionApprovalsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.ListPunchExceptionApprovalsCommand;
import com.taltevo.rest.techpark.punch.ListPunchExceptionApprovalsResponse;
import com.taltevo.rest.techpark.punch.PunchExceptionApprovalDTO;
import com.taltevo.rest.techpark.punch.PunchListPunchExceptionApprovalsRestResponse;

import java.util.ArrayList;

/**
 * The punch exception requests waiting for the user's approval (route attendance/approval;
 * /techpark/punch/listPunchExceptionApprovals), a page at a time: who asks, for which day and why.
 */
public class MyAttendanceApprovalActivity extends BaseFragmentActivity implements RestCallback {
    private static final int PAGE_SIZE = 20;

    /**
     * Anchor the server returned for the page after the last one loaded. It stays null when there
     * is none, and onRestComplete then hides the "more" link, so a click cannot send null and
     * reload the first page.
     */
    private Long mNextPageAnchor;
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attendance_approval);
        setTitle(getString(R.string.attendance_approval_title));
        setTitle(mActionBarTitle);
        ListView listView = (ListView) findViewById(R.id.list_approvals);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(mNextPageAnchor);
            }
        });
        // A null anchor asks for the first page, and it also makes onRestComplete drop any old
        // rows.
        loadPage(null);
    }

    private void loadPage(Long pageAnchor) {
        ListPunchExceptionApprovalsCommand cmd = new ListPunchExceptionApprovalsCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListPunchExceptionApprovalsRequest request = new ListPunchExceptionApprovalsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListPunchExceptionApprovalsResponse page = ((PunchListPunchExceptionApprovalsRestResponse) response).getResponse();
        // The page is identified by the command that the request carried, not by any field here.
        // Only a first-page reply (null anchor) clears the rows; later pages append to them.
        if (((ListPunchExceptionApprovalsCommand) request.getCommand()).getPageAnchor() == null) {
            mAdapter.clear();
        }
        if (page != null && page.getApprovals() != null) {
            for (PunchExceptionApprovalDTO approval : page.getApprovals()) {
                // A missing punch date gives an empty day string, so the row still shows the name
                // and description.
                String day = approval.getPunchDate() == null ? "" : TimeUtils.getDateFromMill(approval.getPunchDate(), false);
                // Each row has two lines, "<userName>  <day>" and then the description. A null
                // description becomes empty, but a null user name is concatenated as the text
                // "null".
                mAdapter.add(approval.getUserName() + "  " + day + "\n" + (approval.getDescription() == null ? "" : approval.getDescription()));
            }
        }
        // A null page ends paging. The "more" link then disappears, and the empty text shows only
        // when no rows remain.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors leave the rows, the anchor and the "more" link as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
