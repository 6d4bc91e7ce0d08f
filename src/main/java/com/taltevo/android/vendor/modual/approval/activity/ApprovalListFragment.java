/*
 * Shows a list of active general approvals for an owner, optionally narrowed to a module and
 * project taken from the fragment arguments, and opens a form-creation route when an approval
 * title is tapped. The fragment parses its arguments, wraps the RecyclerView in a UiSceneView that
 * switches between loading, empty, failed and content states, and asks the inner adapter to load.
 * The adapter first shows any response cached in LocalPreferences under the request's API key plus
 * the user id, then sends the REST request, and on completion overwrites that cache and rebinds
 * the rows. The scene view's retry and the menu's apply-detail item reuse the same adapter and
 * activity.
 */
package com.taltevo.android.vendor.modual.approval.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.approval.rest.ListActiveGeneralApprovalRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralApprovalDTO;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalCommand;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalRestResponse;
import com.taltevo.rest.general_approval.ListGeneralApprovalResponse;

import java.util.List;

public class ApprovalListFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener {

    /**
     * Bundle keys that parseArgument reads, so callers of newInstance must store their values
     * under these names.
     */
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_PROJECT_TYPE = "projectType";
    private static final String KEY_STATUS = "status";

    private ViewGroup mRootView;
    private RecyclerView mRvApprovalList;
    private UiSceneView mUiSceneView;
    private ApprovalListAdapter mApprovalListAdapter;
    private Activity mActivity;

    /**
     * Defaults that stay in place when the arguments carry no owner id (read as -1) or no owner
     * type; otherwise parseArgument overwrites them.
     */
    long mOwnerId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
    String mOwnerType = EntityType.ORGANIZATIONS.getCode();
    /**
     * A module or project id of -1 means none was given, and the request command then leaves that
     * id unset.
     */
    private long mModuleId;
    private String mModuleType;
    private long mProjectId;
    private String mProjectType;


    /**
     * Returns no fragment; it passes the class name and bundle to FragmentLaunch, which hosts this
     * fragment.
     */
    public static void newInstance(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ApprovalListFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and cast to ViewGroup because initViews adds the scene view
        // to this root.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_approval_list, null);
        initialize();
        return mRootView;
    }

    /**
     * Order matters: arguments must be parsed before initData calls loadData, because the command
     * built there reads the owner, module and project fields, and the views must exist before
     * listeners and data are attached.
     */
    private void initialize() {
        mActivity = getActivity();
        parseArgument();
        initViews();
        initListeners();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        // -1 is the missing-value marker: a bundle with no ownerId gives -1, so the SceneHelper
        // default is kept.
        long ownerId = bundle.getLong(KEY_OWNER_ID, -1);
        if (ownerId != -1) {
            mOwnerId = ownerId;
        }
        String ownerType = bundle.getString(KEY_OWNER_TYPE);
        if (ownerType != null) {
            mOwnerType = ownerType;
        }

        // Absent module or project ids stay -1 and absent types stay null, which the command
        // builders check for or pass on as is.
        mModuleId = bundle.getLong(KEY_MODULE_ID, -1);
        mModuleType = bundle.getString(KEY_MODULE_TYPE);

        mProjectId = bundle.getLong(KEY_PROJECT_ID, -1);
        mProjectType = bundle.getString(KEY_PROJECT_TYPE);
    }

    private void initViews() {
        mRvApprovalList = (RecyclerView)mRootView.findViewById(R.id.recycler_view_approval_list);
        // The scene view is built around the recycler view and added to the root, so it can show
        // loading, empty or failed states in its place.
        mUiSceneView = new UiSceneView(mActivity, mRvApprovalList);
        mRootView.addView(mUiSceneView.getView());

        // Stays in LOADING until a cached or network response, or an error, changes the state.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }

    private void initListeners() {
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        // mActionBarTitle comes from BaseFragment; only when it is empty does the fixed title
        // replace it.
        if (TextUtils.isEmpty(mActionBarTitle)) {
            mActionBarTitle = "审批";
        }
        setTitle(mActionBarTitle);

        mRvApprovalList.setLayoutManager(new LinearLayoutManager(mActivity));

        // Adds an 8dp gap above the first row only; every other row gets no extra offset, and
        // onDraw just delegates.
        mRvApprovalList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                if(itemPosition != 0){

                }else {
                    outRect.top = StaticUtils.dpToPixel(8);
                }
            }
        });

        mApprovalListAdapter = new ApprovalListAdapter(mActivity);
        mRvApprovalList.setAdapter(mApprovalListAdapter);

        // First load; onUiSceneRetry repeats the same path, cache read included.
        mApprovalListAdapter.loadData();
    }

    @Override
    public void onUiSceneRetry() {
        // A retry rebuilds the command from the current fields, shows the cache again and sends a
        // new request.
        mApprovalListAdapter.loadData();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_approval_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The apply-detail item opens MyTaskApplyActivity and consumes the event by returning
        // true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_apply_detail:
                MyTaskApplyActivity.actionActivity(mActivity);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Non-static inner class, so the click handler reads the fragment's current mOwnerId and
     * mOwnerType when it is tapped.
     */
    class ApprovalListItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvApprovalTitle;
        private View mView;
        private View mDivider;

        public ApprovalListItemViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvApprovalTitle = (TextView)mView.findViewById(R.id.tv_approval_title);
            mDivider = mView.findViewById(R.id.divider);
        }

        /**
         * The listener goes on the title view, not the whole row, and each bind replaces the old
         * one, so a recycled holder opens the route for the approval it now shows, with that
         * approval's id as sourceId and its name as displayName.
         */
        public void bindData(Context context, GeneralApprovalDTO dto) {
            tvApprovalTitle.setText(dto.getApprovalName());
            tvApprovalTitle.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    Route route = new Route.Builder(context).path("zl://form/create")
                            .withParam("ownerId", mOwnerId)
                            .withParam("ownerType", mOwnerType)
                            .withParam("sourceId", dto.getId())
                            .withParam("sourceType", GeneralFormSourceType.GENERAL_APPROVE.getCode())
                            .withParam("displayName", dto.getApprovalName())
                            .build();
                    Router.open(route);
                }
            });
        }

        /**
         * INVISIBLE keeps the divider's space, unlike GONE, so the last row keeps the same height
         * as the others.
         */
        public void hideDivider() {
            mDivider.setVisibility(View.INVISIBLE);
        }

        public void showDivider() {
            mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts as both adapter and REST callback; mDtoList stays null until a non-empty response
     * arrives, and until then getItemCount returns 0.
     */
    private class ApprovalListAdapter extends RecyclerView.Adapter implements RestCallback {

        private Context mContext;
        private List<GeneralApprovalDTO> mDtoList;

        public ApprovalListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_list, null);
            ApprovalListItemViewHolder viewHolder = new ApprovalListItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ApprovalListItemViewHolder itemViewHolder = (ApprovalListItemViewHolder)holder;
            itemViewHolder.bindData(mContext, mDtoList.get(position));

            // Hides the divider on the last row only: with 3 items, position 2 is not below 2, so
            // its divider is hidden, while positions 0 and 1 show theirs.
            if(position >= getItemCount() - 1){
                itemViewHolder.hideDivider();
            }else {
                itemViewHolder.showDivider();
            }
        }

        @Override
        public int getItemCount() {
            return mDtoList==null ? 0:mDtoList.size();
        }

        public void loadData() {
            listGeneralApproval();
        }

        /**
         * Builds the same command as listGeneralApproval only to get the request's API key, which
         * is the cache-key prefix for both reading and saving; the two builders must set the same
         * fields or the read and write keys could differ.
         */
        public String getApiKey() {
            ListActiveGeneralApprovalCommand cmd = new ListActiveGeneralApprovalCommand();
            cmd.setOwnerId(mOwnerId);
            cmd.setOwnerType(mOwnerType);
            if (mModuleId != -1) {
                cmd.setModuleId(mModuleId);
            }
            cmd.setModuleType(mModuleType);

            if (mProjectId != -1) {
                cmd.setProjectId(mProjectId);
            }
            cmd.setProjectType(mProjectType);

            ListActiveGeneralApprovalRequest request = new ListActiveGeneralApprovalRequest(mContext, cmd);
            return request.getApiKey();
        }

        public void listGeneralApproval() {
            ListActiveGeneralApprovalCommand cmd = new ListActiveGeneralApprovalCommand();
            cmd.setOwnerId(mOwnerId);
            cmd.setOwnerType(mOwnerType);
            if (mModuleId != -1) {
                cmd.setModuleId(mModuleId);
            }
            cmd.setModuleType(mModuleType);

            if (mProjectId != -1) {
                cmd.setProjectId(mProjectId);
            }
            cmd.setProjectType(mProjectType);

            ListActiveGeneralApprovalRequest request = new ListActiveGeneralApprovalRequest(mContext, cmd);

            //load cache.
            String json = LocalPreferences.getString(mActivity, getApiKey() + LocalPreferences.getUid(mActivity), "");
            ListGeneralApprovalResponse cache = GsonHelper.fromJson(json, ListGeneralApprovalResponse.class);
            // The cached list is shown before the network call so rows appear at once; with no
            // cache the scene stays in LOADING.
            if (null != cache) {
                updateData(cache);
            }

            request.setRestCallback(this);
            // executeRequest comes from BaseFragment; the outcome comes back through
            // onRestComplete, onRestError and onRestStateChanged on this adapter.
            executeRequest(request.call());
        }

        @Override
        public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
            //update cache
            ListGeneralApprovalResponse response = ((ListActiveGeneralApprovalRestResponse)restResponse).getResponse();
            // Stores the fresh response under the API key plus user id, so each user has a
            // separate entry that the next load shows first.
            String json = GsonHelper.toJson(response);
            LocalPreferences.saveString(mActivity, getApiKey() + LocalPreferences.getUid(mActivity), json);

            //update ui.
            updateData(response);
            return false;
        }

        /**
         * A null response shows EMPTY; a non-empty list replaces mDtoList and shows the content;
         * an empty list shows EMPTY but leaves mDtoList unchanged, so rows from the cache are
         * still held.
         */
        private void updateData(ListGeneralApprovalResponse response) {
            if (null == response) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }else {
                if (response.getDtos().size() > 0) {
                    mDtoList = response.getDtos();
                    notifyDataSetChanged();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
            }
        }

        @Override
        public boolean onRestError(RestRequestBase restRequest, int errorCode, String message) {
            // Shows the failed scene even when cached rows were already displayed.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {
            // Only QUIT is handled: with no list loaded the failed scene is shown, and with a
            // non-empty list the rows are refreshed; other states are ignored.
            switch (state) {
                case QUIT:
                    if (null == mDtoList) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    }else {
                        if (mDtoList.size() > 0) {
                            notifyDataSetChanged();
                        }else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        }
                    }
                    break;
            }
        }
    }
}
