/*
 * Screen that searches forum posts by keyword and pages through the results in a list. Each text
 * edit resets the page anchor and calls search(). search() sends one request only while the
 * loading footer is Idle, then sets the footer to Loading. onRestComplete replaces or extends
 * postDTOs from the response and moves the footer to Idle or TheEnd, and scrolling to the bottom
 * calls search() again with the stored anchor. The footer state thus guards against overlapping
 * requests, while keyword and pageAnchor are the state shared by the text watcher, the scroll
 * listener and the response handler.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.adapter.PostResultAdapter;
import com.taltevo.android.rest.forum.SearchRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.SearchRestResponse;
import com.taltevo.rest.ui.forum.SearchTopicBySceneCommand;

import java.util.ArrayList;
import java.util.List;

public class PostSearchFragment extends BaseFragment implements RestCallback {
    private static final String KEY_ACTION_TYPE = "key_action_type";
    private static final String KEY_TARGET_FORUM = "key_target_forum";

    public static final int ACTION_TYPE_GLOBAL = 1;     /*全局搜索*/
    public static final int ACTION_TYPE_LOCAL = 2;      /*论坛内搜索*/

    private PostResultAdapter adapter;
    private List<PostDTO> postDTOs = new ArrayList<>();
    private CleanableEditText tvSearch;
    private LoadingFooter loadingFooter;
    private FrameLayout mFrameContainer;
    ListView listView;
    private UiSceneView mUiSceneView;

    private int actionType = ACTION_TYPE_GLOBAL;        //默认全局搜索
    private long forumId;           //论坛内搜索的论坛id
    /**
     * Anchor of the next page to request; null means the next search fetches the first page, and
     * onRestComplete clears the list for the response to such a request.
     */
    private Long pageAnchor = null;
    /**
     * Current query text; responses whose command carries a different query are ignored.
     */
    private String keyword = "";


    /**
     * Starts FragmentLaunch hosting this fragment; parseArgument later reads both extras back from
     * the host activity's intent rather than from fragment arguments, so they must be put on the
     * intent as done here.
     */
    public static void actionActivity(Context context, int actionType, long forumId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PostSearchFragment.class.getName());
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_TARGET_FORUM, forumId);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_search,container,false);
        listView = (ListView) view.findViewById(R.id.list_shots);
        tvSearch = (CleanableEditText) view.findViewById(R.id.txt_search);
        mFrameContainer = (FrameLayout)view.findViewById(R.id.frame_container);
        mUiSceneView = new UiSceneView(getActivity(),listView);
        mFrameContainer.addView(mUiSceneView.getView());
        //设置空布局显示文字
        mUiSceneView.setEmptyMsg(R.string.empty_result);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);

        // Falls back to global search and forum id 0 when the host intent lacks the extras.
        parseArgument();
        setTitle(R.string.button_search);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PostResultAdapter(getActivity(), postDTOs);
        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter and is not selectable; it counts in the scroll
        // listener's totalItemCount.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row was added with null data, so a tap on it yields null here and is
                // ignored.
                PostDTO postDTO = (PostDTO) listView.getItemAtPosition(position);
                if (postDTO == null) {
                    return;
                }

                if(postDTO.getId() != null) {
                    ForumHelper.gotoDetail(getActivity(),postDTO);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Stays true from a touch scroll until the list is idle again, so a fling that follows
            // a drag still counts, while scrolls caused only by data changes never load more.
            private boolean isUserOperation;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isUserOperation = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        isUserOperation = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(!isUserOperation) {
                    return ;
                }
                if (loadingFooter.getState() == LoadingFooter.State.Loading
                        || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                // Continues only when the last row is visible; e.g. with 15 posts plus the footer
                // totalItemCount is 16, so first 10 with 5 visible gives 15 and returns, while
                // first 11 gives 16 and goes on.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    return;
                }

                if (totalItemCount == 0) {
                    return;
                }

                // A list holding only the footer has no posts to page from.
                if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                    return;
                }

                int size = adapter.getCount();
                if (size <= 0) {
                    return;
                }
                // reached the bottom: load the next page
                search();
            }
        });

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable!=null?editable.toString():"";
                // Forces Idle so a footer left in Loading or TheEnd by the previous query cannot
                // block the new search; a late response for the older query is still dropped by
                // the keyword check in onRestComplete.
                loadingFooter.setState(LoadingFooter.State.Idle);
                pageAnchor = null;
                search();
            }
        });
    }

    private void parseArgument() {
        actionType = getActivity().getIntent().getIntExtra(KEY_ACTION_TYPE, ACTION_TYPE_GLOBAL);
        forumId = getActivity().getIntent().getLongExtra(KEY_TARGET_FORUM, 0);
    }

    /**
     * Sends a request for keyword at pageAnchor only when the footer is Idle, so calls made during
     * Loading or after TheEnd do nothing; a blank keyword sends nothing and leaves the current
     * results shown.
     */
    private void search() {
        // Null until onViewCreated has run.
        if (loadingFooter == null) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Idle) {
            if(Utils.isNullString(keyword)) {
                loadingFooter.setState(LoadingFooter.State.Idle);
                return ;
            }
            SearchTopicBySceneCommand searchCommand = new SearchTopicBySceneCommand();
            searchCommand.setQueryString(keyword);
            searchCommand.setPageAnchor(pageAnchor);
            searchCommand.setSceneToken(SceneHelper.getToken());
            // Flag 1 is sent for global search and 0 for any other action type.
            if(actionType == ACTION_TYPE_GLOBAL) {
                searchCommand.setSearchFlag(1);
            } else {
                searchCommand.setSearchFlag(0);
            }

            SearchRequest searchRequest = new SearchRequest(getActivity(), searchCommand);
            searchRequest.setRestCallback(this);
            // Set before the call so the scroll listener cannot start a second page load while
            // this one runs.
            loadingFooter.setState(LoadingFooter.State.Loading);
            executeRequest(searchRequest.call());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response for a keyword other than the current one is dropped.
        if (!keyword.equals(((SearchTopicBySceneCommand)request.getCommand()).getQueryString())) {
            return true;
        }
        // A request without an anchor asked for the first page, so its results replace the old
        // list instead of being appended.
        if(((SearchTopicBySceneCommand)request.getCommand()).getPageAnchor() == null) {
            postDTOs.clear();
        }

        List<PostDTO> postDTOTemps = ((SearchRestResponse) response).getResponse().getPosts();
        pageAnchor = ((SearchRestResponse) response).getResponse().getNextPageAnchor();

        if(pageAnchor == null){
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        // An empty page ends paging even when an anchor came back. It switches to the empty
        // scene only when no earlier pages are in postDTOs.
        if (postDTOTemps == null || postDTOTemps.size() <= 0) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
            mUiSceneView.updateUIStatus(postDTOs.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            if(pageAnchor == null) {
                loadingFooter.setState(LoadingFooter.State.TheEnd);
            } else {
                loadingFooter.setState(LoadingFooter.State.Idle);
            }
            postDTOs.addAll(postDTOTemps);
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // postDTOs, the footer and the scene are updated even when the fragment is detached; only
        // the adapter refresh is skipped.
        if (!isAdded()) {
            return true;
        }

        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Idle lets the next scroll to the bottom or text change retry, and since pageAnchor is
        // left unchanged the same page is requested again.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        loadingFooter.setState(LoadingFooter.State.Idle);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only RUNNING is handled; other states leave the scene as set by the result callbacks.
        switch (state) {
            case RUNNING:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                break;
        }
    }
}
