/*
 * Reuses the search layout for one content type: the category grid is hidden and a loading footer
 * is added. The type, its name and an optional keyword arrive as intent extras. Each request
 * carries the type and a page anchor. A null anchor asks for the first page, which replaces mData;
 * other pages are appended. The next anchor from each response drives both onScroll's next request
 * and the footer state. A response whose keyword differs from mKeyword is dropped, and the
 * footer's Loading state keeps onScroll from sending a second page request while one is out.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.search.adapter.SearchResultAdapter;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneResponse;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of one search type (/ui/user/searchContentsByScene with the type), page after page as the list reaches its
 * end; a hit opens its detail (SearchUtils). Opened without a keyword it waits for one.
 */
public class SearchDetailsListActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener {
    private static final String INTENT_KEYWORD = "key_word";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TYPE_NAME = "type_name";

    private String mKeyword;
    private String mType;
    private String mTypeName;
    /**
     * The anchor the last response gave for the next page; null means there is no further page.
     */
    private Long mPageAnchor;
    /**
     * Always equal to mPageAnchor != null after a response; onScroll checks it before asking for
     * more.
     */
    private boolean mHasNext;
    private final List<SearchResultDto> mData = new ArrayList<>();
    private SearchResultAdapter mAdapter;
    private LoadingFooter mLoadingFooter;
    private TextView mTvHint;
    private EditText mEditSearch;

    public static void actionActivity(Context context, String keyword, String type, String typeName) {
        Intent intent = new Intent(context, SearchDetailsListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TYPE_NAME, typeName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mKeyword = getIntent().getStringExtra(INTENT_KEYWORD);
        mType = getIntent().getStringExtra(INTENT_TYPE);
        mTypeName = getIntent().getStringExtra(INTENT_TYPE_NAME);
        initView();
        // Without a keyword the list stays empty until the user submits one.
        if (!Utils.isNullString(mKeyword)) {
            search(mKeyword, null);
        }
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The shared layout's category grid has no use here.
        findViewById(R.id.recycler_category).setVisibility(View.GONE);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        ListView listView = (ListView) findViewById(R.id.lv_result);
        mLoadingFooter = new LoadingFooter(this);
        // Added before setAdapter, which older Android versions require for footers. false makes
        // the footer not selectable, so tapping it triggers no item click.
        listView.addFooterView(mLoadingFooter.getView(), null, false);
        // No type-name map is passed, because every hit here is of the one type.
        mAdapter = new SearchResultAdapter(mData, null);
        listView.setAdapter(mAdapter);
        listView.setVisibility(View.VISIBLE);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUtils.gotoDetail(SearchDetailsListActivity.this, (SearchResultDto) parent.getItemAtPosition(position));
            }
        });

        mEditSearch = (EditText) findViewById(R.id.et_search);
        if (!Utils.isNullString(mTypeName)) {
            // The hint names the type being searched.
            mEditSearch.setHint(getString(R.string.search_type_hint, mTypeName));
        }
        if (!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            // Puts the cursor after the prefilled keyword.
            mEditSearch.setSelection(mKeyword.length());
        }
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String keyword = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(keyword)) {
                    ToastManager.show(SearchDetailsListActivity.this, R.string.search_keyword_empty);
                    return false;
                }
                hideSoftInputFromWindow();
                // mKeyword changes before the request goes out, so any response still coming for
                // the old keyword is dropped in onRestComplete.
                mKeyword = keyword;
                search(keyword, null);
                return true;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Cancel closes the search screen underneath as well, through its static instance.
                if (SearchActivity.instance != null) {
                    SearchActivity.instance.finish();
                }
                finish();
            }
        });
    }

    /**
     * One page of the type's hits for the keyword; a null anchor asks for the first page, which replaces the list.
     */
    private void search(String keyword, Long anchor) {
        SearchContentsBySceneCommand cmd = new SearchContentsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setKeyword(keyword);
        cmd.setSearchContentType(mType);
        // null requests the first page; otherwise the anchor from the previous response is sent.
        cmd.setPageAnchor(anchor);
        SearchContentsBySceneRequest request = new SearchContentsBySceneRequest(this, cmd);
        // No id is set, because this screen sends only one kind of request.
        request.setRestCallback(this);
        // Loading is set before sending, so onScroll holds off until the response or an error
        // resets the footer.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        SearchContentsBySceneCommand cmd = (SearchContentsBySceneCommand) request.getCommand();
        // Drops pages for a keyword that is no longer current. If "ab" is sent and then "abc"
        // before the "ab" reply, the "ab" reply is ignored.
        if (!cmd.getKeyword().equals(mKeyword)) {
            return true;
        }
        // A first-page response replaces the list; later pages are appended.
        if (cmd.getPageAnchor() == null) {
            mData.clear();
        }
        SearchContentsBySceneResponse body = ((UserSearchContentsBySceneRestResponse) response).getResponse();
        // A missing body ends paging, and the footer shows TheEnd.
        mPageAnchor = body == null ? null : body.getNextPageAnchor();
        mHasNext = mPageAnchor != null;
        if (body != null && body.getDtos() != null) {
            mData.addAll(body.getDtos());
        }
        mAdapter.notifyDataSetChanged();
        mLoadingFooter.setState(mHasNext ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
        // The hint appears when no hits are listed.
        mTvHint.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Resetting to Idle lets the next scroll to the end request the same page again, since
        // mHasNext and mPageAnchor are unchanged.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits would otherwise leave the footer in Loading, which blocks every
        // later page request in onScroll.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No request is sent when no next page exists, when one is already loading, or when the
        // list is empty.
        if (!mHasNext || mLoadingFooter.getState() == LoadingFooter.State.Loading || mData.isEmpty()) {
            return;
        }
        // totalItemCount includes the footer. With 20 hits plus the footer, the total is 21; first
        // visible 12 plus 9 visible makes 21, so the next page is requested.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            search(mKeyword, mPageAnchor);
        }
    }
}
