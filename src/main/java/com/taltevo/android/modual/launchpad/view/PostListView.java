/*
 * Lists the subjects of up to a configured number of posts from one forum in a plain ListView.
 * updateData reads the instance config for the forum id, cancels any pending request and sends
 * ListTopicsRequest; onRestComplete reads the config again for the count and rebuilds mPosts and
 * the adapter together, so each row's position is an index into mPosts. A NewPostEvent delivered
 * to onNewPostEvent triggers the same reload. Errors leave an already loaded list on screen.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Launchpad widget listing the latest posts of a forum (instance config "forumId", the community's forum by default;
 * /forum/listTopics), at most "count" of them (5 by default); reloaded when the user posts. A tap opens the post.
 */
public class PostListView extends LaunchPadBaseView implements RestCallback {
    /**
     * Used when the config has no count, or when its count is zero or negative.
     */
    private static final int DEFAULT_COUNT = 5;

    private ListView mListView;
    /**
     * Kept parallel to mPosts: row i shows the title of mPosts.get(i), and the click handler
     * depends on that.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Filled only by onRestComplete, in the same loop that fills the adapter.
     */
    private final List<PostDTO> mPosts = new ArrayList<>();
    private ListTopicsRequest mRequest;

    public PostListView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_newsfeed, null);
        // The layout's "more" link is hidden because this widget never loads a second page.
        view.findViewById(R.id.tv_more).setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.list_shots);
        // Backed by a mutable ArrayList so that the adapter's clear and add work.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mPosts directly, which holds because the rows and mPosts
                // are filled in the same order.
                ForumHelper.gotoDetail(mContext, mPosts.get(position));
            }
        });
        return view;
    }

    @Override
    public void bindView() {
        updateStatus(Status.LOADING);
        updateData();
    }

    @Override
    public void updateData() {
        // The config is read again on every load, so a change to the layout group takes effect on
        // the next reload.
        PostListConfig config = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, PostListConfig.class);
        ListTopicCommand cmd = new ListTopicCommand();
        // Example: a config with forumId 12 lists forum 12; without one, the forum comes from
        // EntityHelper.getDefaultForumId.
        cmd.setForumId(config != null && config.forumId != null ? config.forumId : EntityHelper.getDefaultForumId());
        cancelUpdateData();
        mRequest = new ListTopicsRequest(mContext, cmd);
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where updateData touches the request
     * state and the views; any new post reloads the list, whichever forum it is in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        updateData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        PostListConfig config = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, PostListConfig.class);
        // Example: with a count of 3 and a page of 10 posts, the first 3 non-null posts are kept.
        int count = config == null || config.count == null || config.count <= 0 ? DEFAULT_COUNT : config.count;
        ListPostCommandResponse page = ((ListTopicsRestResponse) response).getResponse();
        mPosts.clear();
        mAdapter.clear();
        if (page != null && page.getPosts() != null) {
            for (PostDTO post : page.getPosts()) {
                // The loop uses continue, so it runs to the end but adds nothing once the limit is
                // reached; null posts do not count toward the limit.
                if (post == null || mPosts.size() >= count) {
                    continue;
                }
                mPosts.add(post);
                // An empty subject falls back to the content, and String.valueOf turns null
                // content into the text "null".
                mAdapter.add(TextUtils.isEmpty(post.getSubject()) ? String.valueOf(post.getContent()) : post.getSubject());
            }
        }
        // EMPTY covers a null page, a null post list and a list made only of nulls.
        updateStatus(mPosts.isEmpty() ? Status.EMPTY : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed reload leaves the earlier posts on screen and reports LOAD_FINISHED; only with
        // no posts at all is it LOAD_FAILED.
        updateStatus(mPosts.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            // Only QUIT is handled, using the same rule as onRestError.
            updateStatus(mPosts.isEmpty() ? Status.LOAD_FAILED : Status.LOAD_FINISHED);
        }
    }

    /**
     * The widget's instance config.
     */
    private static class PostListConfig {
        Long forumId;
        Integer count;
    }
}
