/*
 * Shows a list of activity categories for the current community and returns the one the user taps
 * to the calling activity. A caller builds the launch intent with buildIntent, which carries the
 * checked id, action type and title, and onCreateView reads them back. onViewCreated fills the
 * adapter, optionally placing a shared "all" entry first, then requests the categories and appends
 * them when they arrive. Tapping a row puts its id and name into the result intent and finishes
 * the hosting activity.
 */
package com.taltevo.android.modual.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.category.adapter.CategoryAdapter;
import com.taltevo.android.rest.activity.ListActivityCategoriesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ListActivityCategoriesCommand;
import com.taltevo.rest.activity.ListActivityCategoriesRestResponse;
import com.taltevo.rest.category.CategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivityTagChoosenFragment extends BaseFragment {
    /**
     * Set to -1 by the static initializer; the "all" entry carries this id, so choosing it returns
     * -1 to the caller.
     */
    public static Long ALL_CATEGORY_ID;
    /**
     * One instance shared by every fragment, built once in the static initializer with its name
     * taken from app resources.
     */
    private static CategoryDTO allCategory;
    private static final String KEY_CHECKED_CATEGORY_ID = "key_checked_category_id";
    public static final String TITLE_NAME = "title_name";
    private static final String KEY_ACTOIN_TYPE = "key_action_type";
    public static final String KEY_ACTIVITY_CATEGORY_ID = "key_activity_category_id";
    public static final String KEY_ACTIVITY_CATEGORY_NAME = "key_activity_category_name";
    public static final int ACTION_TYPE_ALL = 1; //列表顶部加入“全部”选项
    public static final int ACTION_TYPE_COMMON = 2;//不加入“全部”选项

    // 用于启动的参数
    private int actionType = ACTION_TYPE_COMMON;
    private String titleName;

    // 内部参数
    private CategoryAdapter mAdapter;
    private ArrayList<CategoryDTO> categories;
    private long checkedId;
    private OnMildItemClickListener mOnMildItemClickListener;
    ListView mListView;

    public ActivityTagChoosenFragment() {
        this.titleName = TaltevoApp.getContext().getString(R.string.activity_tag);
        this.categories = new ArrayList<>();
        // The static initializer has already run here, so unboxing the Long gives -1; onCreateView
        // then overwrites this from the intent.
        this.checkedId = ALL_CATEGORY_ID;
        this.mOnMildItemClickListener = new OnMildItemClickListener() {
            {
            }

            @Override // com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener
            public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the list's adapter at the tapped position, so when the "all"
                // entry is present, position 0 is that entry.
                CategoryDTO categoryDTO = (CategoryDTO) ActivityTagChoosenFragment.this.mListView.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // These literal keys match KEY_ACTIVITY_CATEGORY_ID and
                // KEY_ACTIVITY_CATEGORY_NAME, which the caller can use to read the result.
                bundle.putLong("key_activity_category_id", categoryDTO.getId());
                bundle.putString("key_activity_category_name", categoryDTO.getName());
                intent.putExtras(bundle);
                ActivityTagChoosenFragment.this.getActivity().setResult(-1, intent);
                ActivityTagChoosenFragment.this.getActivity().finish();
            }
        };
    }

    /**
     * The fragmentName extra names this class for FragmentLaunch to host; the other extras are
     * read back in onCreateView under the same keys.
     */
    public static Intent buildIntent(Context context, long checkedCategoryId, int actionType, String title) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(KEY_CHECKED_CATEGORY_ID, checkedCategoryId);
        intent.putExtra("fragmentName", ActivityTagChoosenFragment.class.getName());
        intent.putExtra(KEY_ACTOIN_TYPE, actionType);
        intent.putExtra(TITLE_NAME, title);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_shots, viewGroup, false);
        this.mListView = (ListView) view.findViewById(R.id.list_shots);
        // Falls back to 0 when the caller gave no checked id, and to the common type, with no
        // "all" entry, when no action type was given.
        this.checkedId = getActivity().getIntent().getLongExtra(KEY_CHECKED_CATEGORY_ID, 0L);
        this.actionType = getActivity().getIntent().getIntExtra(KEY_ACTOIN_TYPE, ACTION_TYPE_COMMON);
        // Replaces the default title set in the constructor; if the intent has no title extra,
        // this becomes null.
        this.titleName = getActivity().getIntent().getStringExtra(TITLE_NAME);
        setTitle(this.titleName);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The "all" entry is added before any request is sent, so fetched categories land after it
        // and it stays at the top.
        if (this.actionType != 1) {
        } else {
            this.categories.add(allCategory);
        }
        this.mAdapter = new CategoryAdapter(getActivity(), this.categories);
        this.mAdapter.setCheckId(this.checkedId);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this.mOnMildItemClickListener);
        ListActivityCategoriesCommand listActivityCategoriesCommand = new ListActivityCategoriesCommand();
        listActivityCategoriesCommand.setNamespaceId(1);
        listActivityCategoriesCommand.setCommunityFlagId(EntityHelper.getCurrentCommunityId());
        ListActivityCategoriesRequest listActivityCategoriesRequest = new ListActivityCategoriesRequest(getActivity(), listActivityCategoriesCommand);
        listActivityCategoriesRequest.setRestCallback(new RestCallback() {
            {
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // A null or empty list leaves the current entries as they are; otherwise the new
                // ones are appended and the adapter is told to redraw.
                List<CategoryDTO> activityCategories = ((ListActivityCategoriesRestResponse) restResponseBase).getResponse().getActivityCategories();
                if (activityCategories == null) {
                } else if (activityCategories.size() <= 0) {
                } else {
                    ActivityTagChoosenFragment.this.categories.addAll(activityCategories);
                    ActivityTagChoosenFragment.this.mAdapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public boolean onRestError(RestRequestBase restRequestBase, int errCode, String errDesc) {
                return false;
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            }
        });
        // The request is only built above; call() produces what executeRequest runs, and the
        // callback set earlier handles its reply.
        executeRequest(listActivityCategoriesRequest.call());
    }

    static {
        ALL_CATEGORY_ID = -1L;
        allCategory = new CategoryDTO();
        allCategory.setId(ALL_CATEGORY_ID);
        allCategory.setName(TaltevoApp.getContext().getString(R.string.topic_send_target_all));
    }
}
