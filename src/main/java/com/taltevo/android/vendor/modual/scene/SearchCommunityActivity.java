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
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Screen that searches community scenes and hands the one the user taps back to the caller as
 * JSON.
 */
public class SearchCommunityActivity extends BaseFragmentActivity {

    private static transient boolean[] $jacocoData;

    View mLayoutEmptyHint;
    CommunitySceneAdapter mAdapter;
    /**
     * The adapter is built over this same list, so search results are written into it in place and
     * it must never be reassigned.
     */
    List<SceneDTO> mResult;

    private EditText mEditSearch;

    private ListView mListView;

    public SearchCommunityActivity() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        mResult = new ArrayList<>();
        $jacocoInit[1] = true;
    }

    /**
     * The picked scene comes back through onActivityResult under requestCode; the cancel button
     * returns no data.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        boolean[] $jacocoInit = $jacocoInit();
        Intent intent = new Intent(activity, SearchCommunityActivity.class);
        $jacocoInit[2] = true;
        activity.startActivityForResult(intent, requestCode);
        $jacocoInit[3] = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onCreate(savedInstanceState);
        $jacocoInit[4] = true;
        setContentView(R.layout.activity_search_community);
        $jacocoInit[5] = true;
        // initViews must run before initListeners, which attaches to the mListView that initViews
        // sets.
        initViews();
        $jacocoInit[6] = true;
        initListeners();
        $jacocoInit[7] = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean[] $jacocoInit = $jacocoInit();
        switch (item.getItemId()) {
            default:
                $jacocoInit[8] = true;
                break;
            // The value of android.R.id.home, the up arrow enabled in initSearchBar; it hides the
            // keyboard, then falls through to the super call like every other item.
            case 16908332:
                // The focus check avoids asking a null view for its window token when nothing
                // holds focus.
                if (getCurrentFocus() == null) {
                    $jacocoInit[9] = true;
                } else {
                    $jacocoInit[10] = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    $jacocoInit[11] = true;
                    IBinder windowToken = getCurrentFocus().getWindowToken();
                    $jacocoInit[12] = true;
                    // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    imm.hideSoftInputFromWindow(windowToken, 2);
                    $jacocoInit[13] = true;
                }
                break;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        $jacocoInit[14] = true;
        return onOptionsItemSelected;
    }
    private void initViews() {
        boolean[] $jacocoInit = $jacocoInit();
        initSearchBar();
        $jacocoInit[15] = true;

        mListView = (ListView) findViewById(R.id.listView);
        $jacocoInit[16] = true;
        mAdapter = new CommunitySceneAdapter(this, mResult);
        $jacocoInit[17] = true;
        mListView.setAdapter(mAdapter);
        $jacocoInit[18] = true;

        mLayoutEmptyHint = findViewById(R.id.layout_empty);
        $jacocoInit[19] = true;
    }

    private void initSearchBar() {
        boolean[] $jacocoInit = $jacocoInit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        $jacocoInit[20] = true;
        setSupportActionBar(toolbar);
        $jacocoInit[21] = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        $jacocoInit[22] = true;
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        $jacocoInit[23] = true;
        View plate = searchView.findViewById(R.id.search_plate);
        $jacocoInit[24] = true;
        // Tints the inner search plate's background by multiplying it with this ARGB color.
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        $jacocoInit[25] = true;
        // Expanding and de-iconifying opens the search field at once instead of showing only the
        // search icon.
        searchView.onActionViewExpanded();
        $jacocoInit[26] = true;
        searchView.setIconified(false);
        $jacocoInit[27] = true;
        searchView.setQueryHint("搜索");
        $jacocoInit[28] = true;

        // The SearchView's own text field, used to read the query and catch the keyboard action.
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        $jacocoInit[29] = true;
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        $jacocoInit[30] = true;
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            private static transient boolean[] $jacocoData;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean[] $jacocoInit = $jacocoInit();
                boolean handle = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH, the action set on the field above; other
                // actions return false and are left to the default handling.
                if (actionId == 3) {
                    $jacocoInit[1] = true;
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService("input_method");
                    $jacocoInit[2] = true;
                    IBinder windowToken = getCurrentFocus().getWindowToken();
                    $jacocoInit[3] = true;
                    imm.hideSoftInputFromWindow(windowToken, 2);
                    $jacocoInit[4] = true;
                    // The query is trimmed, so input of only spaces counts as empty and shows a
                    // toast rather than starting a search.
                    String key = mEditSearch.getText().toString().trim();
                    $jacocoInit[5] = true;
                    if (Utils.isNullString(key)) {
                        $jacocoInit[6] = true;
                        ToastManager.showToastShort(SearchCommunityActivity.this, "请输入搜索内容");
                        $jacocoInit[7] = true;
                    } else {
                        search(key);
                        $jacocoInit[8] = true;
                        // The event is reported as handled only when a search actually starts.
                        handle = true;
                    }
                } else {
                    $jacocoInit[9] = true;
                }
                return handle;
            }

            private static boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(7703240349753931894L, "com/taltevo/android/vendor/modual/scene/SearchCommunityActivity$1", 10);
                $jacocoData = probes;
                return probes;
            }
        });
        $jacocoInit[31] = true;

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {

            private static transient boolean[] $jacocoData;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            @Override
            public void onMildClick(View v) {
                boolean[] $jacocoInit = $jacocoInit();
                // Finishing without setResult leaves the result as RESULT_CANCELED for the caller.
                finish();
                $jacocoInit[1] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(-8308131955842036159L, "com/taltevo/android/vendor/modual/scene/SearchCommunityActivity$2", 2);
                $jacocoData = probes;
                return probes;
            }
        });
        $jacocoInit[32] = true;
    }

    private void initListeners() {
        boolean[] $jacocoInit = $jacocoInit();
        mListView.setOnItemClickListener(new OnMildItemClickListener() {

            private static transient boolean[] $jacocoData;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean[] $jacocoInit = $jacocoInit();
                Intent intent = new Intent();
                $jacocoInit[1] = true;
                // position indexes mResult directly, which works because the adapter shows that
                // same list.
                intent.putExtra("sceneDTO", GsonHelper.toJson(mResult.get(position)));
                $jacocoInit[2] = true;
                setResult(RESULT_OK, intent);
                $jacocoInit[3] = true;
                finish();
                $jacocoInit[4] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(3820512136288657031L, "com/taltevo/android/vendor/modual/scene/SearchCommunityActivity$3", 5);
                $jacocoData = probes;
                return probes;
            }
        });
        $jacocoInit[33] = true;
    }

    final String getApiKey() {
        boolean[] $jacocoInit = $jacocoInit();
        // A request object is built only to read its API key, which search passes to the cache
        // along with the query.
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(this);
        $jacocoInit[34] = true;
        String apiKey = request.getApiKey();
        $jacocoInit[35] = true;
        return apiKey;
    }

    /**
     * The lookup runs off the main thread; the list and empty hint are updated in onPostExecute.
     */
    private void search(String query) {
        boolean[] $jacocoInit = $jacocoInit();
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(this) {
            private static transient boolean[] $jacocoData;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            @Override
            protected Object doInBackground(Object host, Object[] params) {
                boolean[] $jacocoInit = $jacocoInit();
                List<SceneDTO> result = CommunitySceneCache.search(SearchCommunityActivity.this, getApiKey(), query);
                $jacocoInit[1] = true;
                $jacocoInit[9] = true;
                return result;
            }

            @Override
            protected void onPostExecute(Object host, Object result) {
                boolean[] $jacocoInit = $jacocoInit();
                // Forwards to the typed overload below with an unchecked cast of the background
                // result.
                onPostExecute(host, (List<SceneDTO>) result);
                $jacocoInit[8] = true;
            }

            protected void onPostExecute(Object host, List<SceneDTO> result) {
                boolean[] $jacocoInit = $jacocoInit();
                // Clearing and refilling the shared list, rather than replacing it, keeps the
                // adapter showing the new results once notified.
                mResult.clear();
                $jacocoInit[2] = true;
                mResult.addAll(result);
                $jacocoInit[3] = true;
                mAdapter.notifyDataSetChanged();
                $jacocoInit[4] = true;
                View view = mLayoutEmptyHint;
                // 0 is View.VISIBLE and 8 is View.GONE: the empty hint is shown only when the
                // search returns nothing.
                int i = 0;
                if (CollectionUtils.isEmpty(result)) {
                    $jacocoInit[5] = true;
                } else {
                    i = 8;
                    $jacocoInit[6] = true;
                }
                view.setVisibility(i);
                $jacocoInit[7] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(306237867943116923L, "com/taltevo/android/vendor/modual/scene/SearchCommunityActivity$4", 10);
                $jacocoData = probes;
                return probes;
            }
        });
        $jacocoInit[36] = true;
    }

    static boolean[] $jacocoInit() {
        // The probe array is fetched once and cached in $jacocoData; later calls return the same
        // array.
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-5947001324940219124L, "com/taltevo/android/vendor/modual/scene/SearchCommunityActivity", 43);
        $jacocoData = probes;
        return probes;
    }
}
