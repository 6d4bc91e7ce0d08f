/*
 * Requests a page of flow cases with a command built from the fragment arguments, adds the answer
 * to mFlowCases, and lets TaskAdapter draw that list through TaskHolder rows. mNextPageAnchor
 * holds the paging state: while it is null, the next request asks for the first page, and its
 * answer replaces the list; a non-null anchor lets scrolling to the bottom fetch the following
 * page, which is appended. mLoading stops the scroll listener from starting a second request while
 * one is pending. The UiSceneView over the list shows the failure and no-network states only while
 * the list has no rows.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.rest.SearchFlowCaseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCasesResponse;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's flow case lists (/flow/searchFlowCases): applications, to-do or done, as the argument
 * "searchType" (FlowCaseSearchType) says, narrowed by the optional arguments caseStatus (-1: any), moduleId, ownerType,
 * ownerId and userId. Pages load as the list is scrolled to its end; a row opens the case's detail, as its
 * evaluation stands where the argument needEvaluate asks for it.
 */
public class TaskFragment extends BaseFragment implements RestCallback, UiSceneView.OnUiSceneRetryListener {

    /**
     * Keys read from the argument Bundle; callers that build arguments for newInstance(Bundle)
     * must use these names with matching types: byte for search type and status, boolean for
     * needEvaluate, long for the ids and String for owner type.
     */
    private static final String KEY_SEARCH_TYPE = "searchType";
    private static final String KEY_CASE_STATUS = "caseStatus";
    private static final String KEY_NEED_EVALUATE = "needEvaluate";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";

    /**
     * Set to -1 when the argument is absent; for mCaseStatus, -1 means the status filter is left
     * off the command.
     */
    private byte mSearchType;
    private byte mCaseStatus;
    private boolean mNeedEvaluate;
    /**
     * Kept so that the optional ids can be read on every search; onCreate makes sure it is never
     * null.
     */
    private Bundle mArguments;

    private RecyclerView mRecyclerView;
    private UiSceneView mUiSceneView;
    private final List<FlowCaseDTO> mFlowCases = new ArrayList<>();
    private final TaskAdapter mAdapter = new TaskAdapter();
    /**
     * The anchor the server returned for the next page; it is null both before the first load and
     * after the last page, and a null value stops scroll paging.
     */
    private Long mNextPageAnchor;
    private boolean mLoading;

    /**
     * Convenience factory for the two byte arguments only; ids, owner type and needEvaluate need
     * newInstance(Bundle).
     */
    public static TaskFragment newInstance(byte searchType, byte caseStatus) {
        Bundle args = new Bundle();
        args.putByte(KEY_SEARCH_TYPE, searchType);
        args.putByte(KEY_CASE_STATUS, caseStatus);
        return newInstance(args);
    }

    public static TaskFragment newInstance(Bundle args) {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle is used when no arguments were set, so the reads below and every search
        // work on a non-null Bundle.
        mArguments = getArguments() == null ? new Bundle() : getArguments();
        mSearchType = mArguments.getByte(KEY_SEARCH_TYPE, (byte) -1);
        mCaseStatus = mArguments.getByte(KEY_CASE_STATUS, (byte) -1);
        mNeedEvaluate = mArguments.getBoolean(KEY_NEED_EVALUATE, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_task, container, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returns false once the list can't move further down, that
                // is, when its end is shown. A null anchor means there are no more pages, and
                // mLoading stops repeated scroll events from firing duplicate requests.
                if (!recyclerView.canScrollVertically(1) && mNextPageAnchor != null && !mLoading) {
                    search();
                }
            }
        });
        // The scene view wraps the RecyclerView and is added to the root, so its state screens
        // show over the list; the LOADING state stays until the first answer arrives.
        mUiSceneView = new UiSceneView(getActivity(), mRecyclerView);
        mUiSceneView.setOnRetryListener(this);
        root.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // The first search runs with a null anchor, so it asks for the first page.
        search();
        return root;
    }

    public byte getSearchType() {
        return mSearchType;
    }

    /**
     * Loads the list again from its first page.
     */
    public void onRefresh() {
        // The views and mUiSceneView only exist after onCreateView, so a refresh before then does
        // nothing; onCreateView starts the first load itself.
        if (mRecyclerView == null) {
            return;
        }
        // Clearing the anchor makes onRestComplete replace the rows instead of appending to them.
        mNextPageAnchor = null;
        search();
    }

    @Override
    public void onUiSceneRetry() {
        // The loading scene is shown before the refresh, because onRefresh itself doesn't change
        // the scene.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        onRefresh();
    }

    private void search() {
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        cmd.setFlowCaseSearchType(mSearchType);
        // The default of -1 leaves the status filter unset.
        if (mCaseStatus != -1) {
            cmd.setFlowCaseStatus(mCaseStatus);
        }
        // containsKey is checked because Bundle.getLong returns 0 for a missing key, which would
        // send a filter of 0.
        if (mArguments.containsKey(KEY_USER_ID)) {
            cmd.setUserId(mArguments.getLong(KEY_USER_ID));
        }
        if (mArguments.containsKey(KEY_MODULE_ID)) {
            cmd.setModuleId(mArguments.getLong(KEY_MODULE_ID));
        }
        if (mArguments.containsKey(KEY_OWNER_ID)) {
            cmd.setOwnerId(mArguments.getLong(KEY_OWNER_ID));
        }
        // getString returns null for a missing key, so owner type simply stays unset without a
        // check.
        cmd.setOwnerType(mArguments.getString(KEY_OWNER_TYPE));
        cmd.setPageAnchor(mNextPageAnchor);
        SearchFlowCaseRequest request = new SearchFlowCaseRequest(getActivity(), cmd);
        request.setRestCallback(this);
        // The flag is set before the request runs, so scroll events during the call don't start
        // another search.
        mLoading = true;
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mLoading = false;
        SearchFlowCaseCommand cmd = (SearchFlowCaseCommand) request.getCommand();
        SearchFlowCasesResponse result = ((SearchFlowCasesRestResponse) response).getResponse();
        // The anchor the request was sent with decides, not the current field. A first-page answer
        // replaces the rows, and a later page appends to them; for example, a refresh sends null
        // and clears the three old rows before adding the new ones.
        if (cmd.getPageAnchor() == null) {
            mFlowCases.clear();
        }
        if (result != null && result.getFlowCases() != null) {
            mFlowCases.addAll(result.getFlowCases());
        }
        // A missing result ends paging, just as if the last page had been reached.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        // EMPTY shows only when there are no rows at all, including after appended pages.
        mUiSceneView.updateUIStatus(mFlowCases.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoading = false;
        // When rows are already shown, a failed page leaves both the rows and the scene unchanged;
        // mLoading is cleared so that scrolling can try again.
        if (mFlowCases.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is handled. It clears mLoading and shows the no-network scene, but
        // only when nothing is listed.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
            if (mFlowCases.isEmpty()) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
            }
        }
    }

    /**
     * Compares the unboxed Byte with each of the three status codes; null or any other code gives
     * an empty label.
     */
    private static String statusText(Byte status) {
        if (status == null) {
            return "";
        }
        if (status == FlowCaseStatus.PROCESS.getCode()) {
            return "处理中";
        } else if (status == FlowCaseStatus.FINISHED.getCode()) {
            return "已完成";
        } else if (status == FlowCaseStatus.ABSORTED.getCode()) {
            return "已终止";
        }
        return "";
    }

    /**
     * The adapter reads mFlowCases directly, so each change to that list needs a
     * notifyDataSetChanged to show.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_task, parent, false));
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            holder.bindData(mFlowCases.get(position));
        }

        @Override
        public int getItemCount() {
            return mFlowCases.size();
        }
    }

    private class TaskHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final TextView mTvStatus;
        private final TextView mTvContent;
        private final TextView mTvTime;

        TaskHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        void bindData(final FlowCaseDTO dto) {
            mTvTitle.setText(dto.getModuleName());
            mTvStatus.setText(statusText(dto.getStatus()));
            mTvContent.setText(dto.getContent());
            // createTime is optional; without it, the time is left blank.
            mTvTime.setText(dto.getCreateTime() == null ? "" : DateUtils.formatTime2String(dto.getCreateTime().getTime(), itemView.getContext()));
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    // A click can still arrive after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() == null) {
                        return;
                    }
                    // A missing status becomes 0. The evaluation flag is the case's evaluate
                    // status only when the fragment was opened with needEvaluate and that status
                    // is present, otherwise 0; for example, needEvaluate false with evaluate
                    // status 2 still sends 0.
                    byte status = dto.getStatus() == null ? 0 : dto.getStatus();
                    byte evaluateFlag = mNeedEvaluate && dto.getEvaluateStatus() != null ? dto.getEvaluateStatus() : 0;
                    FlowCaseDetailActivity.actionActivityForResult(getActivity(), dto.getId(), mSearchType, dto.getModuleId(), status, evaluateFlag);
                }
            });
        }
    }
}
