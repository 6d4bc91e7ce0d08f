/*
 * Lists an activity's attachments a page at a time and opens a tapped one's content URL through
 * UrlHandler. onCreate reads activityId from the intent and asks for the first page with a null
 * anchor. Each answer adds its attachments to mAttachments and the adapter in the same order, so a
 * row's position indexes its DTO. The answer's next anchor drives the "more" view, which shows
 * only while an anchor exists and is disabled while a later page is loading. An answer to a
 * null-anchor request clears both lists first.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsResponse;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to an activity (route activity/attachment, with activityId; /activity/listActivityAttachments),
 * a page at a time; a tap opens the file in the browser.
 */
public class ActivityAttachmentsActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Sent with each request; the next anchor in the answer, not this number, decides whether more
     * pages follow.
     */
    private static final int PAGE_SIZE = 20;

    private long mActivityId;
    /**
     * Anchor of the next page, taken from the last answer; null means no more pages and hides the
     * more view.
     */
    private Long mNextPageAnchor;
    /**
     * Kept in step with the adapter's strings, so index i in both is the same attachment; change
     * both together or the click handler opens the wrong file.
     */
    private final List<ActivityAttachmentDTO> mAttachments = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityAttachmentsActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, else startActivity fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_attachments);
        setTitle("附件");
        // A missing extra gives 0, and 0 is still sent as the activity id.
        mActivityId = getIntent().getLongExtra("activityId", 0);
        ListView listView = (ListView) findViewById(R.id.list_attachments);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAttachments directly because rows and DTOs are added
                // together in onRestComplete.
                UrlHandler.redirect(ActivityAttachmentsActivity.this, mAttachments.get(position).getContentUrl());
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot request the same anchor again before the answer;
                // onRestComplete and onRestError enable it again.
                mTvMore.setEnabled(false);
                loadPage(mNextPageAnchor);
            }
        });
        // The first load uses a null anchor, which onRestComplete treats as a fresh list.
        loadPage(null);
    }

    private void loadPage(Long pageAnchor) {
        ListActivityAttachmentsCommand cmd = new ListActivityAttachmentsCommand();
        cmd.setActivityId(mActivityId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListActivityAttachmentsRequest request = new ListActivityAttachmentsRequest(this, cmd);
        request.setRestCallback(this);
        // The answer comes back through this class's RestCallback methods; the command travels
        // with the request, and onRestComplete reads its anchor from there.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListActivityAttachmentsResponse page = ((ListActivityAttachmentsRestResponse) response).getResponse();
        // The anchor of the request, not of the answer, decides: a null anchor means a first page,
        // so old rows go before new ones are added; later pages append.
        if (((ListActivityAttachmentsCommand) request.getCommand()).getPageAnchor() == null) {
            mAttachments.clear();
            mAdapter.clear();
        }
        if (page != null && page.getAttachments() != null) {
            for (ActivityAttachmentDTO attachment : page.getAttachments()) {
                mAttachments.add(attachment);
                // The row is the name followed by two spaces and the size as formatShortFileSize
                // writes it; a null size shows the name alone.
                mAdapter.add(attachment.getFileSize() == null ? attachment.getName()
                        : attachment.getName() + "  " + Formatter.formatShortFileSize(this, attachment.getFileSize()));
            }
        }
        // A null page clears the anchor as well, which hides the more view.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        mTvMore.setEnabled(true);
        // The empty view follows the whole list gathered so far, not just this page.
        mTvEmpty.setVisibility(mAttachments.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // mNextPageAnchor is left as it was, so tapping more again retries the same page.
        mTvMore.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
