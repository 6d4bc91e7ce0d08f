/*
 * Lets the user search a community's enterprises by name and returns the tapped one to the caller
 * through the activity result. Each keyword edit resets paging, cancels requests in flight and
 * starts a new first-page search; scrolling to the bottom fetches the next page using the anchor
 * the server returned. LoadingFooter's state is the shared gate: a request is only sent while it
 * is Idle, and the REST callbacks move it to Loading, Idle, TheEnd or Error. The result Intent
 * carries the enterprise id and name under the two public keys.
 */
package com.taltevo.android.modual.auth.enterpriseauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.enterprise.adapter.EnterpriseAdapter;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.enterprise.SearchEnterprisesRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseChoosenActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener {

    /**
     * Private because only the two launch helpers write this extra; onCreate reads it back with a
     * default of 0.
     */
    private static final String KEY_ENTERPRISE_COMMUNITY_ID = "key_enterprise_community_id";
    public static final String KEY_ENTERPRISE_ID = "key_enterprise_id";
    public static final String KEY_ENTERPRISE_NAME = "key_enterprise_name";
    ListView mListView;
    private TextView mTvBlank;
    private long mCommunityId;
    private CleanableEditText mEtSearch;
    private EnterpriseAdapter mAdapter;
    private List<EnterpriseDTO> mEnterpriseDTOs = new ArrayList<>();
    private String mKeyword;
    /**
     * Null means the next request asks for the first page; onRestComplete clears the list when the
     * answering request carried null.
     */
    private Long mPageAnchor = null;
    /**
     * True from the start of a touch drag until scrolling stops, so onScroll only pages on scrolls
     * the user began, not on layout or adapter changes.
     */
    private boolean isUserOperation;
    private LoadingFooter mLoadingFooter;

    /**
     * 启动页
     */
    public static void actionActivityForResult(Activity activity, long communityId, int requestCode) {
        Intent i = new Intent(activity, EnterpriseChoosenActivity.class);
        i.putExtra(KEY_ENTERPRISE_COMMUNITY_ID, communityId);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult rather than
     * the host activity's.
     */
    public static void actionActivityForResult(Fragment fragment, long communityId, int requestCode) {
        Intent i = new Intent(fragment.getActivity(), EnterpriseChoosenActivity.class);
        i.putExtra(KEY_ENTERPRISE_COMMUNITY_ID, communityId);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_choosen);

        mCommunityId = getIntent().getLongExtra(KEY_ENTERPRISE_COMMUNITY_ID, 0);
        mTvBlank = (TextView) findViewById(R.id.tv_blank);
        mEtSearch = (CleanableEditText) findViewById(R.id.txt_search);
        mListView = (ListView) findViewById(R.id.list_search_result);
        mAdapter = new EnterpriseAdapter(this, mEnterpriseDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
        mLoadingFooter = new LoadingFooter(this);
        // isSelectable false keeps the footer from being clicked, and it counts in totalItemCount
        // inside onScroll.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mEtSearch.setHint(R.string.search_enterprise_name);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {        
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {        
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including clearing the field, restarts the search from page
                // one.
                mKeyword = s != null ? s.toString() : "";
                resetSearch();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once after creation; with no keyword yet it only refreshes the empty view and sends
        // nothing.
        loadData();
    }

    private void loadData() {
        if (Utils.isNullString(mKeyword)) {
            update();
            return;
        }

        // Loading, TheEnd and Error all block a new request, so after an error scrolling does not
        // retry; only editing the keyword resets the footer to Idle.
        if (!(mLoadingFooter.getState() == LoadingFooter.State.Idle)) {
            update();
            return;
        }

        update();

        SearchEnterpriseCommand command = new SearchEnterpriseCommand();
        command.setKeyword(mKeyword);
        command.setCommunityId(mCommunityId);
        command.setPageAnchor(mPageAnchor);
        command.setPageSize(10);
        // Pages are fixed at 10 entries.
        command.setNamespaceId(1);
        SearchEnterprisesRequest request = new SearchEnterprisesRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void resetSearch() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        // Cancelling here keeps a slow answer for the old anchor from landing after the reset;
        // onRestComplete also drops answers whose keyword no longer matches.
        RequestManager.cancelAll(this);
        // With a blank keyword no request follows, so the old results are cleared here; with a
        // real keyword they stay until the first new page arrives.
        if (Utils.isNullString(mKeyword)) {
            mEnterpriseDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    private void update() {
        if (mAdapter == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        boolean empty = false;
        // The count is the adapter's, so the footer view does not stop the list from being treated
        // as empty.
        if (mAdapter.getCount() == 0) {
            empty = true;
        }

        empty(empty);
    }

    private void empty(boolean empty) {
        if (empty) {
            mListView.setVisibility(View.GONE);
            // The blank message is shown only for a non-blank keyword with no results, not for an
            // empty search box.
            this.mTvBlank.setVisibility(Utils.isNullString(mKeyword)? View.GONE : View.VISIBLE);
        } else {
            this.mTvBlank.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the list's adapter, so the position already accounts
            // for header views.
            EnterpriseDTO item = (EnterpriseDTO) mListView.getItemAtPosition(position);
            resultReturn(item);
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 10 results plus the footer give totalItemCount 11; with firstVisibleItem 5 and
        // visibleItemCount 6 the sum is not below 11, so the next page is loaded.
        if (!isUserOperation) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (totalItemCount == 0) {
            return;
        }
        // Skips the case where only the footer (and any headers) are in the list.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }
        if (mAdapter.getCount() <= 0) {
            return;
        }
        //加载就是了
        loadData();
    }

    /**
     * A null item cancels instead of returning data; finish() is called either way.
     */
    final void resultReturn(EnterpriseDTO enterpriseDTO) {
        if (enterpriseDTO == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_ENTERPRISE_ID, enterpriseDTO.getId());
            intent.putExtra(KEY_ENTERPRISE_NAME, enterpriseDTO.getName());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        SearchEnterprisesRequest searchEnterprisesRequest = (SearchEnterprisesRequest) request;
        // 忽略过期关键字的结果
        if (!searchEnterprisesRequest.getKeyWord().equals(mKeyword)) {
            // Returning true still marks the stale answer as handled, so the list and footer are
            // left untouched.
            return true;
        }

        SearchEnterpriseRestResponse restResponse = (SearchEnterpriseRestResponse) response;
        List<EnterpriseDTO> members = restResponse.getResponse().getEnterprises();

        // 第一页时清空旧数据
        Long pageAnchor = ((SearchEnterpriseCommand) request.getCommand()).getPageAnchor();
        // The anchor is read from the command this response answers, not from the field, which may
        // already have moved on.
        if (pageAnchor == null) {
            mEnterpriseDTOs.clear(); //清空一下。
        }

        // Stored before the list checks so the next loadData sends this anchor.
        mPageAnchor = restResponse.getResponse().getNextPageAnchor();
        if (members == null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            if (members.size() == 0) {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            } else {
                mEnterpriseDTOs.addAll(members);
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }
        }
        //做好结束的标志
        if (mPageAnchor == null) {
            // A null next anchor ends paging even if this page had entries, overriding the Idle
            // set above.
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        update();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoadingFooter.setState(LoadingFooter.State.Error);
        // Returning false, unlike onRestComplete, leaves the error unhandled for the request
        // layer.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
                // A quit request is shown the same as an error, which keeps loadData from sending
                // more until the keyword is reset.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                break;
            default:
                break;
        }
    }
}
