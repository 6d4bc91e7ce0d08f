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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Lists activity categories fetched from the server and returns the tapped one to the calling
 * activity as a result.
 */
public class ActivityTagChoosenFragment extends BaseFragment {
    private static transient boolean[] $jacocoData = null;
    public static Long ALL_CATEGORY_ID;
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
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.titleName = TaltevoApp.getContext().getString(R.string.activity_tag);
        $jacocoInit[1] = true;
        this.categories = new ArrayList<>();
        $jacocoInit[2] = true;
        // Unboxes ALL_CATEGORY_ID, which the static block sets to -1 at class load; onCreateView
        // always overwrites this default.
        this.checkedId = ALL_CATEGORY_ID;
        $jacocoInit[3] = true;
        this.mOnMildItemClickListener = new OnMildItemClickListener() {
            private static transient boolean[] $jacocoData = null;

            {
                $jacocoInit()[0] = true;
            }

            @Override // com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener
            public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                boolean[] $jacocoInit2 = $jacocoInit();
                // The position includes the optional "all" entry, so index 0 may be allCategory
                // with id -1.
                CategoryDTO categoryDTO = (CategoryDTO) ActivityTagChoosenFragment.this.mListView.getItemAtPosition(position);
                $jacocoInit2[1] = true;
                Intent intent = new Intent();
                $jacocoInit2[2] = true;
                Bundle bundle = new Bundle();
                $jacocoInit2[3] = true;
                // These literal keys equal KEY_ACTIVITY_CATEGORY_ID and
                // KEY_ACTIVITY_CATEGORY_NAME; change them together.
                bundle.putLong("key_activity_category_id", categoryDTO.getId());
                $jacocoInit2[4] = true;
                bundle.putString("key_activity_category_name", categoryDTO.getName());
                $jacocoInit2[5] = true;
                intent.putExtras(bundle);
                $jacocoInit2[6] = true;
                // -1 is Activity.RESULT_OK, and the activity finishes right after, so the first
                // tap ends the screen.
                ActivityTagChoosenFragment.this.getActivity().setResult(-1, intent);
                $jacocoInit2[7] = true;
                ActivityTagChoosenFragment.this.getActivity().finish();
                $jacocoInit2[8] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(7530158121870735530L, "com/taltevo/android/modual/category/ActivityTagChoosenFragment$2", 9);
                    $jacocoData = probes;
                    return probes;
                }
                return probes;
            }
        };
        $jacocoInit[4] = true;
    }

    /**
     * The extra keys written here must match those read in onCreateView. "fragmentName" carries
     * this class name for FragmentLaunch.
     */
    public static Intent buildIntent(Context context, long checkedCategoryId, int actionType, String title) {
        boolean[] $jacocoInit = $jacocoInit();
        Intent intent = new Intent(context, FragmentLaunch.class);
        $jacocoInit[5] = true;
        intent.putExtra(KEY_CHECKED_CATEGORY_ID, checkedCategoryId);
        $jacocoInit[6] = true;
        intent.putExtra("fragmentName", ActivityTagChoosenFragment.class.getName());
        $jacocoInit[7] = true;
        intent.putExtra(KEY_ACTOIN_TYPE, actionType);
        $jacocoInit[8] = true;
        intent.putExtra(TITLE_NAME, title);
        $jacocoInit[9] = true;
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean[] $jacocoInit = $jacocoInit();
        View view = layoutInflater.inflate(R.layout.fragment_shots, viewGroup, false);
        $jacocoInit[10] = true;
        this.mListView = (ListView) view.findViewById(R.id.list_shots);
        $jacocoInit[11] = true;
        // A missing extra yields 0, not ALL_CATEGORY_ID (-1).
        this.checkedId = getActivity().getIntent().getLongExtra(KEY_CHECKED_CATEGORY_ID, 0L);
        $jacocoInit[12] = true;
        this.actionType = getActivity().getIntent().getIntExtra(KEY_ACTOIN_TYPE, ACTION_TYPE_COMMON);
        $jacocoInit[13] = true;
        // Null when the caller passed no title, which replaces the string-resource default set in
        // the constructor.
        this.titleName = getActivity().getIntent().getStringExtra(TITLE_NAME);
        $jacocoInit[14] = true;
        setTitle(this.titleName);
        $jacocoInit[15] = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onViewCreated(view, bundle);
        // Only ACTION_TYPE_ALL (1) puts the shared allCategory at index 0, ahead of the server
        // results appended later.
        if (this.actionType != 1) {
            $jacocoInit[16] = true;
        } else {
            $jacocoInit[17] = true;
            this.categories.add(allCategory);
            $jacocoInit[18] = true;
        }
        // The callback appends to this list object and then calls notifyDataSetChanged.
        this.mAdapter = new CategoryAdapter(getActivity(), this.categories);
        $jacocoInit[19] = true;
        // The checked id comes from the intent; -1 matches the id of the "all" entry.
        this.mAdapter.setCheckId(this.checkedId);
        $jacocoInit[20] = true;
        this.mListView.setAdapter(this.mAdapter);
        $jacocoInit[21] = true;
        this.mListView.setOnItemClickListener(this.mOnMildItemClickListener);
        $jacocoInit[22] = true;
        ListActivityCategoriesCommand listActivityCategoriesCommand = new ListActivityCategoriesCommand();
        $jacocoInit[23] = true;
        listActivityCategoriesCommand.setNamespaceId(1);
        $jacocoInit[24] = true;
        // Categories are requested for whichever community is current when the view is created.
        listActivityCategoriesCommand.setCommunityFlagId(EntityHelper.getCurrentCommunityId());
        $jacocoInit[25] = true;
        ListActivityCategoriesRequest listActivityCategoriesRequest = new ListActivityCategoriesRequest(getActivity(), listActivityCategoriesCommand);
        $jacocoInit[26] = true;
        listActivityCategoriesRequest.setRestCallback(new RestCallback() {
            private static transient boolean[] $jacocoData = null;

            {
                $jacocoInit()[0] = true;
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                boolean[] $jacocoInit2 = $jacocoInit();
                List<CategoryDTO> activityCategories = ((ListActivityCategoriesRestResponse) restResponseBase).getResponse().getActivityCategories();
                $jacocoInit2[1] = true;
                // Null or empty results leave the list, and any "all" entry, untouched; the
                // callback still returns true.
                if (activityCategories == null) {
                    $jacocoInit2[2] = true;
                } else if (activityCategories.size() <= 0) {
                    $jacocoInit2[3] = true;
                } else {
                    $jacocoInit2[4] = true;
                    ActivityTagChoosenFragment.this.categories.addAll(activityCategories);
                    $jacocoInit2[5] = true;
                    ActivityTagChoosenFragment.this.mAdapter.notifyDataSetChanged();
                    $jacocoInit2[6] = true;
                }
                $jacocoInit2[7] = true;
                return true;
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public boolean onRestError(RestRequestBase restRequestBase, int errCode, String errDesc) {
                // Errors leave the list as it was, which may be only the "all" entry or empty.
                $jacocoInit()[8] = true;
                return false;
            }

            @Override // com.taltevo.android.volley.vendor.RestCallback
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                $jacocoInit()[9] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(1496719976549900785L, "com/taltevo/android/modual/category/ActivityTagChoosenFragment$1", 10);
                    $jacocoData = probes;
                    return probes;
                }
                return probes;
            }
        });
        $jacocoInit[27] = true;
        // Results arrive through the callback above, after the list view already shows the
        // adapter.
        executeRequest(listActivityCategoriesRequest.call());
        $jacocoInit[28] = true;
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        // Runs once at class load, before any constructor reads ALL_CATEGORY_ID. The field is not
        // final, and setting it to null would make the constructor's unboxing throw.
        ALL_CATEGORY_ID = -1L;
        $jacocoInit[32] = true;
        // One shared instance, so every ACTION_TYPE_ALL screen adds this same object. Its name is
        // read from a string resource through the app context at class load.
        allCategory = new CategoryDTO();
        $jacocoInit[33] = true;
        allCategory.setId(ALL_CATEGORY_ID);
        $jacocoInit[34] = true;
        allCategory.setName(TaltevoApp.getContext().getString(R.string.topic_send_target_all));
        $jacocoInit[35] = true;
    }

    static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-3287591445927073717L, "com/taltevo/android/modual/category/ActivityTagChoosenFragment", 36);
            $jacocoData = probes;
            return probes;
        }
        return probes;
    }
}
