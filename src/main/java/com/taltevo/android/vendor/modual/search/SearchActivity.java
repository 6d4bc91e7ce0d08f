/*
 * Registers itself in the static instance, shows the search layout and requests the scene's search
 * types. Those types fill the three-column grid and a map from content type to name that is handed
 * to the result adapter. The keyboard's search action sends the keyword; the hits come back
 * grouped by type and replace the grid with the result list, or with the hint when there are none.
 * Both requests call back to this activity and are told apart by their ids. mKeyword, set when a
 * search is sent, is what each type's "more" passes on to the per-type list.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.search.adapter.SearchCategoryAdapter;
import com.taltevo.android.vendor.modual.search.adapter.SearchResultAdapter;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.ListSearchTypesBySceneRequest;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneResponse;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search of the current scene: its search types (/ui/user/listSearchTypesByScene) until a keyword is searched, then
 * the hits of all types grouped by type (/ui/user/searchContentsByScene); a hit opens its detail (SearchUtils), a type's
 * "more" its own list (SearchDetailsListActivity). The open screen is {@link #instance}, so the lists opened from it
 * can close it.
 */
public class SearchActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request ids; onRestComplete switches on them to know which response type to cast to.
     */
    private static final int REST_LIST_TYPES = 1;
    private static final int REST_SEARCH = 2;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so an older screen
     * being destroyed cannot clear a newer one. SearchDetailsListActivity's cancel button uses it
     * to close this screen too.
     */
    public static SearchActivity instance;

    private final List<SearchTypeDTO> mTypes = new ArrayList<>();
    /**
     * Rebuilt in place on each types response. The result adapter holds this same map, so it sees
     * new entries after notifyDataSetChanged.
     */
    private final Map<String, String> mTypeNames = new HashMap<>();
    /**
     * The same list object the result adapter reads; it must be changed in place, never replaced.
     */
    private final List<SearchResultDto> mResults = new ArrayList<>();
    private SearchCategoryAdapter mCategoryAdapter;
    private SearchResultAdapter mResultAdapter;
    private RecyclerView mCategoryView;
    private ListView mResultView;
    private TextView mTvHint;
    private EditText mEditSearch;
    /**
     * Set when a search is sent, not when its hits arrive, so "more" uses the latest submitted
     * keyword.
     */
    private String mKeyword;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and the first request, so the static reference is in place before
        // anything can open a per-type list.
        instance = this;
        setContentView(R.layout.activity_search);
        initView();
        listTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mCategoryView = (RecyclerView) findViewById(R.id.recycler_category);
        mCategoryView.setLayoutManager(new GridLayoutManager(this, 3));
        mCategoryAdapter = new SearchCategoryAdapter(this, mTypes);
        mCategoryView.setAdapter(mCategoryAdapter);

        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mResultView = (ListView) findViewById(R.id.lv_result);
        mResultAdapter = new SearchResultAdapter(mResults, mTypeNames);
        mResultAdapter.setOnMoreListener(new SearchResultAdapter.OnMoreListener() {
            @Override
            public void onMore(String contentType, String typeName) {
                // Opens the per-type list with the current keyword, so it loads that type's hits
                // at once.
                SearchDetailsListActivity.actionActivity(SearchActivity.this, mKeyword, contentType, typeName);
            }
        });
        mResultView.setAdapter(mResultAdapter);
        mResultView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUtils.gotoDetail(SearchActivity.this, (SearchResultDto) parent.getItemAtPosition(position));
            }
        });

        mEditSearch = (EditText) findViewById(R.id.et_search);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and get the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String keyword = mEditSearch.getText().toString().trim();
                // A blank or all-space keyword only shows a toast; no request is sent.
                if (Utils.isNullString(keyword)) {
                    ToastManager.show(SearchActivity.this, R.string.search_keyword_empty);
                    return false;
                }
                hideSoftInputFromWindow();
                search(keyword);
                return true;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    private void listTypes() {
        ListSearchTypesBySceneCommand cmd = new ListSearchTypesBySceneCommand();
        // Both requests are scoped by the current scene's token.
        cmd.setSceneToken(SceneHelper.getToken());
        ListSearchTypesBySceneRequest request = new ListSearchTypesBySceneRequest(this, cmd);
        request.setId(REST_LIST_TYPES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Searches every type for the keyword; the hits replace the search types on screen.
     */
    final void search(String keyword) {
        mKeyword = keyword;
        SearchContentsBySceneCommand cmd = new SearchContentsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setKeyword(keyword);
        SearchContentsBySceneRequest request = new SearchContentsBySceneRequest(this, cmd);
        request.setId(REST_SEARCH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_TYPES:
                // A null type list, or null entries in it, simply leave fewer or no types in the
                // grid.
                List<SearchTypeDTO> types = ((UserListSearchTypesBySceneRestResponse) response).getResponse();
                mTypes.clear();
                mTypeNames.clear();
                if (types != null) {
                    for (SearchTypeDTO type : types) {
                        if (type != null) {
                            mTypes.add(type);
                            mTypeNames.put(type.getContentType(), type.getName());
                        }
                    }
                }
                mCategoryAdapter.notifyDataSetChanged();
                // The result adapter is refreshed as well, because the type names it holds have
                // changed.
                mResultAdapter.notifyDataSetChanged();
                break;
            case REST_SEARCH:
                SearchContentsBySceneResponse body = ((UserSearchContentsBySceneRestResponse) response).getResponse();
                mResults.clear();
                if (body != null && body.getDtos() != null) {
                    // Hits are grouped so that all hits of one type sit together in the list.
                    mResults.addAll(groupByType(body.getDtos()));
                }
                mResultAdapter.notifyDataSetChanged();
                // After any search response the grid stays hidden; nothing in this class shows it
                // again.
                mCategoryView.setVisibility(View.GONE);
                mResultView.setVisibility(mResults.isEmpty() ? View.GONE : View.VISIBLE);
                // With no hits, the result list is hidden and only the hint is shown.
                mTvHint.setVisibility(mResults.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
        return true;
    }

    /**
     * The hits with those of one type together, the types in the order of their first hit.
     */
    static List<SearchResultDto> groupByType(List<SearchResultDto> dtos) {
        // LinkedHashMap keeps types in the order of their first hit. Hits A1, B1, A2, C1, B2 come
        // out as A1, A2, B1, B2, C1. Null hits are dropped, and hits with a null content type form
        // one group of their own.
        Map<String, List<SearchResultDto>> groups = new LinkedHashMap<>();
        for (SearchResultDto dto : dtos) {
            if (dto == null) {
                continue;
            }
            List<SearchResultDto> group = groups.get(dto.getContentType());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(dto.getContentType(), group);
            }
            group.add(dto);
        }
        List<SearchResultDto> list = new ArrayList<>();
        for (List<SearchResultDto> group : groups.values()) {
            list.addAll(group);
        }
        return list;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed request leaves the screen as it was.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
