/*
 * A fragment listing either the user's own posts or their favourites, chosen by the type argument
 * and loaded one page at a time by anchor. loadPage builds the matching request, and
 * onRestComplete uses instanceof checks on the response and the request to unpack either kind. A
 * null anchor marks a first page, which clears the list; later pages are appended, and mPosts and
 * the adapter are kept parallel so that a row's position indexes mPosts. The next anchor controls
 * the "more" link.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.mine.rest.ListPostedTopicsRequest;
import com.taltevo.android.rest.user.ListTopicFavoriteRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicsCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's posts and activities (the drawer's "my posts", type 1; /user/listPostedTopics) or favourites (type 2;
 * /user/listTopicFavorite), a page at a time; a tap opens the post's detail (ForumHelper).
 */
public class PostAndActivityOfMineFragment extends BaseFragment implements RestCallback {
    /**
     * Stored in the arguments under KEY_TYPE; any value other than TYPE_FAVORITE loads the posted
     * topics.
     */
    public static final int TYPE_POSTED = 1;
    public static final int TYPE_FAVORITE = 2;
    private static final String KEY_TYPE = "key_type";
    /**
     * Sent only with the posted-topics request; the favourites command gets no page size.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Kept parallel to the adapter: row i shows the title of mPosts.get(i).
     */
    private final List<PostDTO> mPosts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private TextView mTvMore;
    /**
     * The anchor from the last response; null hides the "more" link.
     */
    private Long mNextPageAnchor;

    public static void actionActivity(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        // The title string is chosen by type and travels in the same bundle under "displayName".
        bundle.putString("displayName", type == TYPE_FAVORITE ? "我的收藏" : "我的发布");
        // The fragment is named by its class name, and the bundle carries both the type and the
        // title.
        FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_activities);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mTvMore = (TextView) view.findViewById(R.id.tv_more);
        // Backed by a mutable ArrayList so that the adapter's clear and add work.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mPosts, which holds because rows and posts are added in the
                // same order.
                ForumHelper.gotoDetail(getActivity(), mPosts.get(position));
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(mNextPageAnchor);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only after onCreateView has assigned mTvMore and mTvEmpty, which
        // onRestComplete uses.
        loadPage(null);
    }

    private int type() {
        // Missing arguments, or arguments without the key, default to posted topics.
        return getArguments() == null ? TYPE_POSTED : getArguments().getInt(KEY_TYPE, TYPE_POSTED);
    }

    private void loadPage(Long pageAnchor) {
        RestRequestBase request;
        // The type is read again on every load, so the first page and later pages always go to the
        // same endpoint.
        if (type() == TYPE_FAVORITE) {
            ListUserFavoriteTopicCommand cmd = new ListUserFavoriteTopicCommand();
            cmd.setPageAnchor(pageAnchor);
            request = new ListTopicFavoriteRequest(getActivity(), cmd);
        } else {
            ListPostedTopicsCommand cmd = new ListPostedTopicsCommand();
            cmd.setPageAnchor(pageAnchor);
            cmd.setPageSize(PAGE_SIZE);
            request = new ListPostedTopicsRequest(getActivity(), cmd);
        }
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is picked by its runtime type; anything that is not a favourites response
        // is cast to the posted-topics response.
        ListPostResponse page = response instanceof ListTopicFavoriteRestResponse
                ? ((ListTopicFavoriteRestResponse) response).getResponse()
                : ((ListPostedTopicsRestResponse) response).getResponse();
        // The first-page test must cast the command to the type loadPage paired with that request:
        // favourites requests carry ListUserFavoriteTopicCommand, all others
        // ListPostedTopicsCommand.
        boolean firstPage = request instanceof ListTopicFavoriteRequest
                ? ((ListUserFavoriteTopicCommand) request.getCommand()).getPageAnchor() == null
                : ((ListPostedTopicsCommand) request.getCommand()).getPageAnchor() == null;
        // Both lists are cleared together so that positions stay aligned.
        if (firstPage) {
            mPosts.clear();
            mAdapter.clear();
        }
        if (page != null && page.getPostDtos() != null) {
            for (PostDTO post : page.getPostDtos()) {
                mPosts.add(post);
                // An empty subject falls back to the content, and String.valueOf turns null
                // content into the text "null".
                mAdapter.add(TextUtils.isEmpty(post.getSubject()) ? String.valueOf(post.getContent()) : post.getSubject());
            }
        }
        // A null page clears the anchor, which hides the "more" link below.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        mTvMore.setVisibility(mNextPageAnchor == null ? View.GONE : View.VISIBLE);
        // The empty text appears only when no posts at all are loaded.
        mTvEmpty.setVisibility(mPosts.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On an error the list, the anchor and both text views stay as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
