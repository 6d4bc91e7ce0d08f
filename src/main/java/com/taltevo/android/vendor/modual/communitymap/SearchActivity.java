/*
 * Shows a keyword box above a three-column grid of search types that the server lists. The grid
 * adapter is built in onCreate before the type request is sent, and the handler's onComplete
 * refills the shared list and notifies that adapter. Pressing the keyboard's search key with a
 * non-blank keyword opens the category results and leaves this activity open beneath them. The
 * static instance points at the live activity from onCreate until its own onDestroy.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchCategoryAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapSearchTypeDTO;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The park map's search page: a keyword box (a search opens SearchCategoryListActivity) over the grid of search
 * types the server lists (a type opens SearchDetailsListActivity). The result screens close it through
 * {@link #instance} when the user cancels the search.
 */
public class SearchActivity extends BaseFragmentActivity {
    /**
     * Set in onCreate; onDestroy clears it only while it still points at this activity, so an
     * older instance being destroyed never clears a newer one.
     */
    public static SearchActivity instance;

    /**
     * The adapter is given this same list, so it is changed in place with clear and addAll and
     * never replaced; a new list would leave the grid showing the old one.
     */
    private final List<CommunityMapSearchTypeDTO> mTypes = new ArrayList<>();
    private SearchCategoryAdapter mAdapter;
    private EditText mEditSearch;

    /**
     * Only call, cancel and onComplete do anything here; progress, result and state callbacks are
     * left empty.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The cast holds because the search-types request is the only one this handler sends.
            List<CommunityMapSearchTypeDTO> types = ((ListCommunityMapSearchTypesRestResponse) response).getResponse();
            // Clearing first means a null type list leaves the grid empty rather than keeping the
            // previous types.
            mTypes.clear();
            if (types != null) {
                mTypes.addAll(types);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }
    };

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map_search);
        instance = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // Expanding and de-iconifying opens the text field at once, without a tap on the search
        // icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("输入搜索内容");
        // search_src_text is the id of the EditText inside the appcompat SearchView, so the action
        // listener goes on the field the user types into.
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for any other editor action leaves it to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            String keyword = mEditSearch.getText().toString().trim();
            // The keyword is trimmed first, so input of only spaces counts as empty and shows the
            // toast.
            if (Utils.isNullString(keyword)) {
                ToastManager.showToastShort(this, "请输入搜索内容");
                return false;
            }
            SearchCategoryListActivity.actionActivity(this, keyword);
            return true;
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SearchCategoryAdapter(mTypes);
        recyclerView.setAdapter(mAdapter);

        // Sent only after mAdapter is assigned, because onComplete calls notifyDataSetChanged on
        // it.
        mParkMapHandler.listCommunityMapSearchTypes(SceneHelper.getToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
