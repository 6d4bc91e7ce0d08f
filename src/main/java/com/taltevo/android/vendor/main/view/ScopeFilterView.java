package com.taltevo.android.vendor.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.TopicFilterItemClickEvent;
import com.taltevo.android.vendor.main.fragment.InformationScopeChooseFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of the info flow's list: the topic filter (scope) the list shows. It starts from the scene's cached
 * filters, then asks /ui/forum/getTopicQueryFilters; the filter shown stays if it is still offered, else the
 * default one (the first one marked default, else the first leaf) is taken. A tap opens
 * InformationScopeChooseFragment with the filters in groups; the one chosen there comes back as a
 * TopicFilterItemClickEvent. Each change goes to the OnFilterChanged listener.
 */
public class ScopeFilterView implements RestCallback {

    public interface OnFilterChanged {
        /**
         * The filter to show before the server has answered (from the cache).
         */
        void onCachedLoader(TopicFilterDTO item);

        /**
         * The filter to show now; clearAdapter when the list shown is another filter's.
         */
        void onFilterChanged(TopicFilterDTO item, boolean clearAdapter);
    }

    private final Activity mActivity;
    private final OnFilterChanged mListener;
    private final View mView;
    private final TextView mTvScope;
    private final List<TopicFilterDTO> mFilters = new ArrayList<>();
    private TopicFilterDTO mCurrent;
    private boolean mRequestRunning;

    public ScopeFilterView(Activity activity, OnFilterChanged listener) {
        mActivity = activity;
        mListener = listener;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_scope_filter, null, false);
        mTvScope = (TextView) mView.findViewById(R.id.tv_scope_name);
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mFilters.isEmpty()) {
                    return;
                }
                mActivity.startActivity(InformationScopeChooseFragment.buildIntent(mActivity,
                        mCurrent == null || mCurrent.getId() == null ? 0L : mCurrent.getId(), GsonHelper.toJson(group(mFilters))));
            }
        });
        EventBus.getDefault().register(this);
    }

    public View getView() {
        return mView;
    }

    public boolean isRequestRunning() {
        return mRequestRunning;
    }

    public TopicFilterDTO getCurrent() {
        return mCurrent;
    }

    /**
     * Shows the cached filters, then asks the server for the current ones.
     */
    public void init() {
        List<TopicFilterDTO> cached = TopicQueryFilterCache.get(mActivity, SceneHelper.getToken());
        if (!cached.isEmpty()) {
            mFilters.clear();
            mFilters.addAll(cached);
            mCurrent = pick(mFilters, mCurrent);
            update();
            if (mCurrent != null) {
                mListener.onCachedLoader(mCurrent);
            }
        }
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(mActivity, cmd);
        request.setRestCallback(this);
        mRequestRunning = true;
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * The scene changed: its filters are loaded afresh.
     */
    public void reset() {
        RestRequestManager.cancelAll(this);
        mFilters.clear();
        mCurrent = null;
        update();
        init();
    }

    public void destroy() {
        RestRequestManager.cancelAll(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFilterItemClickEvent(TopicFilterItemClickEvent event) {
        TopicFilterDTO item = event.getItem();
        if (item == null) {
            return;
        }
        boolean changed = mCurrent == null || mCurrent.getId() == null || !mCurrent.getId().equals(item.getId());
        mCurrent = item;
        update();
        if (changed) {
            mListener.onFilterChanged(item, true);
        }
    }

    private void update() {
        mTvScope.setText(mCurrent == null ? "" : mCurrent.getName());
    }

    private static boolean isLeaf(TopicFilterDTO dto) {
        return dto.getLeafFlag() == null || dto.getLeafFlag() != 0;
    }

    /**
     * The filter to show from these: the current one if it is among them, else the first leaf marked default, else
     * the first leaf; null when there is no leaf.
     */
    public static TopicFilterDTO pick(List<TopicFilterDTO> filters, TopicFilterDTO current) {
        TopicFilterDTO first = null;
        TopicFilterDTO byDefault = null;
        for (TopicFilterDTO dto : filters) {
            if (dto == null || !isLeaf(dto)) {
                continue;
            }
            if (current != null && current.getId() != null && current.getId().equals(dto.getId())) {
                return dto;
            }
            if (first == null) {
                first = dto;
            }
            if (byDefault == null && dto.getDefaultFlag() != null && dto.getDefaultFlag() > 0) {
                byDefault = dto;
            }
        }
        return byDefault != null ? byDefault : first;
    }

    /**
     * The filters in groups, as InformationScopeChooseFragment pages them: each group filter (not a leaf) followed
     * by its leaves, and first a group, without title, of the leaves of no group.
     */
    public static List<List<TopicFilterDTO>> group(List<TopicFilterDTO> filters) {
        List<List<TopicFilterDTO>> groups = new ArrayList<>();
        List<TopicFilterDTO> loose = new ArrayList<>();
        List<Long> groupIds = new ArrayList<>();
        for (TopicFilterDTO dto : filters) {
            if (!isLeaf(dto)) {
                groupIds.add(dto.getId());
            }
        }
        for (TopicFilterDTO dto : filters) {
            if (isLeaf(dto) && (dto.getParentId() == null || !groupIds.contains(dto.getParentId()))) {
                loose.add(dto);
            }
        }
        if (!loose.isEmpty()) {
            groups.add(loose);
        }
        for (TopicFilterDTO header : filters) {
            if (isLeaf(header)) {
                continue;
            }
            List<TopicFilterDTO> group = new ArrayList<>();
            group.add(header);
            for (TopicFilterDTO dto : filters) {
                if (isLeaf(dto) && header.getId() != null && header.getId().equals(dto.getParentId())) {
                    group.add(dto);
                }
            }
            groups.add(group);
        }
        return groups;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mRequestRunning = false;
        List<TopicFilterDTO> filters = ((ForumGetTopicQueryFiltersRestResponse) response).getResponse();
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        mFilters.clear();
        mFilters.addAll(filters);
        TopicFilterDTO previous = mCurrent;
        mCurrent = pick(mFilters, previous);
        update();
        if (mCurrent != null) {
            boolean other = previous == null || previous.getId() == null || !previous.getId().equals(mCurrent.getId());
            mListener.onFilterChanged(mCurrent, other);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mRequestRunning = false;
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            mRequestRunning = false;
        }
    }
}
