/*
 * Lists the attachments of the owner and business type given by the ownerId and businessType
 * extras, both 0 when missing, PAGE_SIZE at a time through ListAttachmentsRequest. mAttachments
 * and the adapter's labels are filled in the same order, so a row's position indexes both, and a
 * tap passes that attachment's content URL to UrlHandler.redirect. The first request has a null
 * anchor and replaces the list. The "more" view requests the next page from the anchor the last
 * response gave and is hidden when there is none.
 */
package com.taltevo.android.vendor.modual.attachment;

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
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.attachment.rest.ListAttachmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.attachment.AttachmentDTO;
import com.taltevo.rest.attachment.ListAttachmentsCommand;
import com.taltevo.rest.attachment.ListAttachmentsResponse;
import com.taltevo.rest.attachment.ListAttachmentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of an owner (route attachment/detail, with ownerId, businessType and displayName;
 * /attachment/listAttachments), a page at a time; a tap opens the file in the browser.
 */
public class AttachmentListActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_BUSINESS_TYPE = "businessType";
    private static final int PAGE_SIZE = 20;

    private long mOwnerId;
    private long mBusinessType;
    /**
     * Null both for the first request and when the server reports no further page.
     */
    private Long mNextPageAnchor;
    /**
     * Kept index for index with the adapter's label strings.
     */
    private final List<AttachmentDTO> mAttachments = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AttachmentListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_list);
        setTitle(getString(R.string.attachment_title));
        setTitle(mActionBarTitle);
        mOwnerId = getIntent().getLongExtra(KEY_OWNER_ID, 0L);
        mBusinessType = getIntent().getLongExtra(KEY_BUSINESS_TYPE, 0L);
        ListView listView = (ListView) findViewById(R.id.list_attachments);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAttachments because both lists grow together in
                // onRestComplete.
                UrlHandler.redirect(AttachmentListActivity.this, mAttachments.get(position).getContentUrl());
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is visible only while mNextPageAnchor is non-null.
                loadPage(mNextPageAnchor);
            }
        });
        loadPage(null);
    }

    private void loadPage(Long pageAnchor) {
        ListAttachmentsCommand cmd = new ListAttachmentsCommand();
        cmd.setOwnerId(mOwnerId);
        cmd.setBusinessType(mBusinessType);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListAttachmentsRequest request = new ListAttachmentsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListAttachmentsResponse page = ((ListAttachmentsRestResponse) response).getResponse();
        // The anchor read back from the request's own command decides whether to replace or
        // append: loadPage(null) clears both lists first, and a page requested with an anchor is
        // added after the rows already shown.
        if (((ListAttachmentsCommand) request.getCommand()).getPageAnchor() == null) {
            mAttachments.clear();
            mAdapter.clear();
        }
        if (page != null && page.getAttachments() != null) {
            for (AttachmentDTO attachment : page.getAttachments()) {
                mAttachments.add(attachment);
                // The label is the name, two spaces and the size as Formatter shortens it; a null
                // size gives the name alone.
                mAdapter.add(attachment.getFileSize() == null ? attachment.getName()
                        : attachment.getName() + "  " + Formatter.formatShortFileSize(this, attachment.getFileSize()));
            }
        }
        // A null page also clears the anchor, which hides the "more" view.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        // The empty text counts every page loaded so far, not just this one.
        mTvEmpty.setVisibility(mAttachments.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the rows, anchor and views stay as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
