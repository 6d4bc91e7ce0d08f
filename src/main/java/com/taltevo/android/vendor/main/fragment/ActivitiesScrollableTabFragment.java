/*
 * Shows activities split into tabs by category: a first tab for the action data's category, then
 * one per sub-category. Each tab is an ActivitiesFragment for the action data's scope and that
 * tab's category id. Cached sub-categories are shown at once, then replaced by the server's list,
 * which is written back to the cache in the background. Every tab change rebuilds all pages.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities by tag (route activity/list-by-tags, and an association's activities tab): one tab for the action data's
 * category ("全部") and one per sub-category (/activity/listActivityCategory, kept in ActivityCategoryCache), each
 * tab an ActivitiesFragment of the action data's scope.
 */
public class ActivitiesScrollableTabFragment extends BaseFragment implements RestCallback {
    private static final String KEY_ACTION_DATA = "activityActionData";

    /**
     * Never null after onCreate; an empty object stands in when the argument is missing or does
     * not parse, leaving its category and scope null.
     */
    private ActivityActionData mActionData;
    private final List<ActivityCategoryDTO> mTabs = new ArrayList<>();
    private TabsAdapter mAdapter;
    /**
     * Key of the category list in ActivityCategoryCache, taken from the request so that cache
     * reads and writes use the same key.
     */
    private String mApiKey;

    public static void actionActivity(Context context, String title, String actionData) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putString(KEY_ACTION_DATA, actionData);
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), bundle);
    }

    public static ActivitiesScrollableTabFragment newInstance(String actionData) {
        ActivitiesScrollableTabFragment fragment = new ActivitiesScrollableTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION_DATA, actionData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionData = getArguments() == null ? null
                : GsonHelper.fromJson(getArguments().getString(KEY_ACTION_DATA), ActivityActionData.class);
        if (mActionData == null) {
            mActionData = new ActivityActionData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_scrollable_tab, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        mAdapter = new TabsAdapter();
        pager.setAdapter(mAdapter);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setParentId(mActionData.getCategoryId());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        mApiKey = request.getApiKey();
        // Shows cached tabs before the network reply; a null cache result still gives the single
        // first tab.
        showTabs(ActivityCategoryCache.get(getActivity(), mApiKey));
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The first tab is the whole category, then one per sub-category.
     */
    private void showTabs(List<ActivityCategoryDTO> categories) {
        mTabs.clear();
        ActivityCategoryDTO all = new ActivityCategoryDTO();
        // The first tab's id is the action data's category, possibly null, which the pages turn
        // into "no category".
        all.setId(mActionData.getCategoryId());
        all.setName("全部");
        mTabs.add(all);
        if (categories != null) {
            for (ActivityCategoryDTO category : categories) {
                // Entries that are null or have no id are skipped, so tab n never has a null id.
                if (category != null && category.getId() != null) {
                    mTabs.add(category);
                }
            }
        }
        // Because the adapter answers POSITION_NONE, this rebuilds every page, not only the new
        // ones.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        final List<ActivityCategoryDTO> categories = ((ListActivityCategoryRestResponse) response).getResponse();
        // The cache is written off the main thread with the application context, so the write does
        // not depend on this screen staying open.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Context>(getActivity().getApplicationContext()) {
            @Override
            protected Object doInBackground(Context context, Object... params) {
                ActivityCategoryCache.update(context, mApiKey, categories);
                return null;
            }
        });
        // Shows the server's list without waiting for the cache write.
        showTabs(categories);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * A tab per category, each the activities of that category.
     */
    private class TabsAdapter extends FragmentStatePagerAdapter {
        TabsAdapter() {
            // Pages live in this fragment's child fragment manager, so they go with it.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Long categoryId = mTabs.get(position).getId();
            Byte scope = mActionData.getScope();
            // A null scope becomes 0 and a null id becomes 0, which ActivitiesFragment sends as no
            // category.
            return ActivitiesFragment.newInstance(scope == null ? 0 : scope, categoryId == null ? 0 : categoryId);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }

        /**
         * Reports every page as gone so notifyDataSetChanged drops and remakes all pages for the
         * new tab list.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
