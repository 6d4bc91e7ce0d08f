/*
 * Lets the user pick a community scene by searching. A query typed into the toolbar search field
 * starts a background lookup in CommunitySceneCache, and the matches fill a list. Tapping a row
 * returns that scene as JSON to the calling activity. Callers start it through
 * actionActivityForResult and read the "sceneDTO" extra in their result handler. mResult is the
 * one list shared by the adapter, the search task and the item click handler, so list positions
 * map straight onto it.
 */
package com.taltevo.android.vendor.modual.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.adapter.CommunitySceneAdapter;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SearchCommunityActivity extends BaseFragmentActivity {

    View mLayoutEmptyHint;
    CommunitySceneAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initViews; each search clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing the same instance.
     */
    List<SceneDTO> mResult;

    private EditText mEditSearch;

    private ListView mListView;

    public SearchCommunityActivity() {
        // Created in the constructor so the list exists before onCreate builds the adapter around
        // it.
        mResult = new ArrayList<>();
    }

    /**
     * The requestCode comes back to the caller's onActivityResult; RESULT_OK with a "sceneDTO"
     * extra is set only when a row is tapped.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchCommunityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        // initViews must run first, because initListeners attaches to mListView, which initViews
        // looks up.
        initViews();
        initListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
            // 16908332 is android.R.id.home, the Up arrow enabled in initSearchBar; flag 2 is
            // HIDE_NOT_ALWAYS, so the keyboard is dismissed before the default handling runs.
            case 16908332:
                if (getCurrentFocus() == null) {
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    IBinder windowToken = getCurrentFocus().getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, 2);
                }
                break;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        return onOptionsItemSelected;
    }
    private void initViews() {
        initSearchBar();

        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new CommunitySceneAdapter(this, mResult);
        mListView.setAdapter(mAdapter);

        mLayoutEmptyHint = findViewById(R.id.layout_empty);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View plate = searchView.findViewById(R.id.search_plate);
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expanding and de-iconifying opens the search field ready for input on entry, instead of
        // showing only the search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");

        // The SearchView's inner EditText is reached through its support-library id, so the
        // keyboard's search action can be intercepted.
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            {
            }

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH, matching the option set above. Trimmed input
                // that is blank, such as "  ", only shows a toast and returns false; otherwise the
                // search starts and the event is consumed.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService("input_method");
                    IBinder windowToken = getCurrentFocus().getWindowToken();
                    imm.hideSoftInputFromWindow(windowToken, 2);
                    String key = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(key)) {
                        ToastManager.showToastShort(SearchCommunityActivity.this, "请输入搜索内容");
                    } else {
                        search(key);
                        handle = true;
                    }
                } else {
                }
                return handle;
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {

            {
            }

            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new OnMildItemClickListener() {

            {
            }

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mResult directly, which holds because the adapter was built
                // on that same list; the scene is serialized with Gson so it can travel as a
                // string extra.
                intent.putExtra("sceneDTO", GsonHelper.toJson(mResult.get(position)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Builds a request only to read its API key, which the cache lookup needs.
     */
    final String getApiKey() {
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(this);
        String apiKey = request.getApiKey();
        return apiKey;
    }

    private void search(String query) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(this) {
            {
            }

            @Override
            protected Object doInBackground(Object host, Object[] params) {
                // Runs off the main thread; the cache receives the context, the API key and the
                // typed query.
                List<SceneDTO> result = CommunitySceneCache.search(SearchCommunityActivity.this, getApiKey(), query);
                return result;
            }

            @Override
            protected void onPostExecute(Object host, Object result) {
                onPostExecute(host, (List<SceneDTO>) result);
            }

            // Typed overload that the generic onPostExecute calls after casting the background
            // result.
            protected void onPostExecute(Object host, List<SceneDTO> result) {
                mResult.clear();
                mResult.addAll(result);
                mAdapter.notifyDataSetChanged();
                View view = mLayoutEmptyHint;
                // 0 is View.VISIBLE and 8 is View.GONE: the empty hint shows only when the result
                // is empty, for example zero matches, and hides once at least one scene comes
                // back.
                int i = 0;
                if (CollectionUtils.isEmpty(result)) {
                } else {
                    i = 8;
                }
                view.setVisibility(i);
            }
        });
    }
}
