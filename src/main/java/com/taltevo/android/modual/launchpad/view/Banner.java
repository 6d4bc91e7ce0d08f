/*
 * Shows a launchpad carousel of banner images in a ViewPager. The banners come from two sources: a
 * local cache read on a background task and a remote banner request. bindView starts both loads at
 * once. The flags mFinishLoadFromRemote, mFinishLoadFromLocal and mRemoteLoadFailure are shared
 * with BannerCacheLoadTask and decide whether cached data may still be shown and which status to
 * report. refreshBanner rebuilds the adapter and indicator. MainHandler then moves to the next
 * page every 3000 ms while the user is not dragging, and a page click forwards its action and
 * posts a statistics event.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.rest.banner.GetBannersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Banner extends LaunchPadBaseView implements CyclicCirclePageIndicator.OnPageScrollStateChanged, RestCallback {

    private static final String TAG = Banner.class.getSimpleName();
    /**
     * Code for the auto-scroll message. It is scheduled by startRefreshBanner, autoRefreshBanner
     * and MainHandler, and removed on destroy and on empty data.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 0x0A;

    private View view;
    private ViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    private LinearLayout mLayoutIndicator;

    private BannerAdapter mBannerAdapter;
    private Handler mHandler = new MainHandler();
    private GetBannersRequest mRequest;
    /**
     * Holds command.toString() of the latest request, so onRestComplete can drop responses from
     * any earlier request.
     */
    private String restTag = "";

    /**
     * Set by the indicator's scroll-state callback; while it is true, startRefreshBanner cancels
     * the pending scroll instead of scheduling one.
     */
    private boolean isBannerMoved;

    /**
     * These three flags are written by the REST callbacks here and by
     * BannerCacheLoadTask.onPostExecute, which reads them to decide whether the cached list may
     * still be applied.
     */
    boolean mFinishLoadFromRemote = false;
    boolean mFinishLoadFromLocal = false;
    boolean mRemoteLoadFailure = false;

    public Banner(FragmentActivity activity, Handler handler, RequestHandler requestHandler) {
        super(activity, handler, requestHandler);
    }

    @Override
    public View newView() {
        mHiddenInEmpty = false;
        view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_banner, null);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        mLayoutIndicator = (LinearLayout) view.findViewById(R.id.layout_indicator);
        mLayoutIndicator.setGravity(Gravity.RIGHT);
        mIndicator = (CyclicCirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setScrollStateChangedListener(this);
        // The view starts with no pages; the indicator and adapter are set only when refreshBanner
        // gets a non-empty list.
        mIndicator.setCount(0);
        mPager.setAdapter(null);

        // This first scroll message finds mBannerAdapter null if no data has arrived yet, and then
        // ends without rescheduling; refreshBanner starts the cycle again.
        autoRefreshBanner(true);

        return view;
    }

    @Override
    public void bindView() {
        // The cache and remote loads run concurrently; whichever finishes first may fill the
        // pager, and a successful remote result replaces the cached pages.
        updateStatus(Status.LOADING);
        loadFromCache();
        loadItems();
    }

    @Override
    public void updateData() {
        loadItems();
    }

    @Override
    public void onDestroy() {
        // Drops the pending scroll so the handler does not page a view that is being torn down.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        view = null;
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(boolean isDragBanner) {
        isBannerMoved = isDragBanner;
        // Called on every drag start or stop: a drag cancels the pending scroll, and releasing the
        // banner schedules a new one 3000 ms later.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    private void loadFromCache(){
        ThreadUtil.executeAsyncTask(new BannerCacheLoadTask(this, mContext));
    }

    private void loadItems() {
        // With no group name, no request is sent and the status stays as bindView left it.
        final String groupName = parseTargetGroup(mLayoutGroup);

        if(Utils.isNullString(groupName)){
            return;
        }

        GetBannersBySceneCommand command = new GetBannersBySceneCommand();
        command.setBannerLocation(mItemLocation);
        command.setBannerGroup(groupName);
        command.setSceneToken(SceneHelper.getToken());

        synchronized (restTag) {
            restTag = command.toString();
            // Detaches the callback from the previous request before cancelling it, so only the
            // new request can report back; restTag is updated first for the same reason.
            cancelUpdateData();
            mRequest = new GetBannersRequest(mContext, command);
            mRequest.setRestCallback(this);
            mRequestHandler.call(mRequest.call());
        }
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Ignore responses that belong to an outdated request
        if (request.getCommand() != null && restTag != null
                && !request.getCommand().toString().equals(restTag)) {
            return true;
        }

        // When either the command or restTag is null, the staleness check is skipped and the
        // response is applied.
        mFinishLoadFromRemote = true;

        GetBannersRestResponse resp = (GetBannersRestResponse) response;
        List<BannerDTO> list = resp.getResponse();
        // A non-empty list sets LOAD_FINISHED inside refreshBanner. A null or empty list clears
        // the pager there, and the branch below then reports EMPTY.
        refreshBanner(list);

        if (list == null) {
            updateStatus(Status.EMPTY);
        } else if (list.size() == 0) {
            updateStatus(Status.EMPTY);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors and the QUIT state share one failure path.
        onGetBannerFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING clears both remote flags so a cache result that arrives during the request is
        // still shown. DONE marks the remote side finished. Any other state is ignored.
        switch (state) {
            case RUNNING:
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            case DONE:
                mFinishLoadFromRemote = true;
                break;
            case QUIT:
                onGetBannerFailed();
        }
    }

    /**
     * 请求数据失败的回调
     */
    private void onGetBannerFailed() {
        mFinishLoadFromRemote = true;
        // If the cache already finished, the status is chosen from what the pager holds, so cached
        // pages stay visible with LOAD_FINISHED. Otherwise the failure is only recorded, and
        // BannerCacheLoadTask will apply the cached list later; if that list is empty,
        // refreshBanner reports LOAD_FAILED.
        if (mFinishLoadFromLocal) {
            // 如果adapter没有则显示错误提示
            if (mBannerAdapter == null) {
                updateStatus(Status.LOAD_FAILED);
            } else if (mBannerAdapter.getCount() > 0) {
                // adapter有数据则不显示错误信息
                updateStatus(Status.LOAD_FINISHED);
            } else {
                // adapter若无数据则显示错误信息
                updateStatus(Status.LOAD_FAILED);
            }
        } else {
            mRemoteLoadFailure = true;
        }
    }

    /**
     * 刷新banner
     *
     * @param list banner的数据
     */
    final synchronized void refreshBanner(List<BannerDTO> list) {
        // Empty data stops auto scroll and removes all pages; the adapter is cleared only while
        // the view exists.
        if (list == null || list.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (view != null) {
                mIndicator.setCount(0);
                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            // The status is set here only after a remote failure. In other cases the caller
            // decides: onRestComplete reports EMPTY, while an empty cache result leaves LOADING
            // until the remote request ends.
            if (mRemoteLoadFailure) {
                updateStatus(Status.LOAD_FAILED);
            }
            return;
        }

        // A new adapter is built on each refresh, and the indicator is reattached at page 0.
        mBannerAdapter = new BannerAdapter(list);

        if (mPager != null) {
            mPager.setAdapter(mBannerAdapter);
        }
        if (mIndicator != null) {
            mIndicator.setCount(list.size());
            mIndicator.setViewPager(mPager, 0);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        updateStatus(Status.LOAD_FINISHED);
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * Schedules the next auto scroll, or stops it while the user is dragging the banner.
     */
    private void startRefreshBanner(Handler handler, int what, int inMillis) {
        // Removing before sending keeps at most one scroll message pending from this path; for
        // example, two quick scroll-state changes end with one message due 3000 ms after the last.
        if (isBannerMoved) {
            handler.removeMessages(what);
        } else {
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }
            handler.sendEmptyMessageDelayed(what, inMillis);
        }
    }

    /**
     * 自动刷新banner
     */
    private void autoRefreshBanner(boolean enableAutoScroll) {
        // Clears any pending scroll first, so enabling auto scroll twice still leaves only one
        // message queued.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (enableAutoScroll) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL,
                        3000);
            }
        }
    }

    class BannerAdapter extends PagerAdapter {
        private List<BannerDTO> mBannerDTOList;
        /**
         * One listener is shared by every page and finds its banner through the clicked view's
         * tag.
         */
        public MildClickListener mOnClickListener = new BannerClickListener();

        public BannerAdapter(List<BannerDTO> bannerDTOs) {
            super();
            this.mBannerDTOList = bannerDTOs;
        }

        @Override
        public int getCount() {
            return mBannerDTOList == null ? 0 : mBannerDTOList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.banner_page_view, null);
            NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.banner_page);
            networkImageView.setImageMaxHeight(0);
            networkImageView.setImageMaxWidth(0);

            BannerDTO bannerDTO = getBanner(position);
            // A missing banner or poster path is passed to the image loader as an empty string.
            String portrait = bannerDTO == null ? "" : (bannerDTO.getPosterPath() != null ? bannerDTO.getPosterPath() : "");
            RequestManager.applyPortrait(networkImageView, portrait);
            if (bannerDTO != null) {
                // The tag is set only for a real banner, and the click listener returns early for
                // untagged pages.
                view.setTag(bannerDTO);
            }
            view.setOnClickListener(mOnClickListener);
            container.addView(view);
            return view;
        }

        private BannerDTO getBanner(int position) {
            // A position at or past the end of the list yields null, which instantiateItem handles
            // as an empty page.
            if (mBannerDTOList == null || position >= mBannerDTOList.size()) {
                return null;
            }
            return mBannerDTOList.get(position);
        }

        class BannerClickListener extends MildClickListener {

            @Override
            public void onMildClick(View v) {
                if (v.getTag() == null) {
                    return;
                }

                BannerDTO bannerDTO = (BannerDTO) v.getTag();
                if (bannerDTO == null) {
                    return;
                }

                DispatchingController.forward(mContext, bannerDTO.getActionType(), bannerDTO.getName(), bannerDTO.getActionData());

                // stat
                Map<String, String> param = new HashMap<>();
                // A null banner id is reported as "0".
                param.put("id", String.valueOf(bannerDTO.getId() == null ? 0 : bannerDTO.getId()));
                param.put("location", mItemLocation);

                StatisticsEvent eventX = new StatisticsEvent();
                eventX.param = param;
                eventX.eventName = "launchpad_on_banner_click";
                EventBus.getDefault().post(eventX);
            }
        }
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    // If there is no pager or adapter, the handler breaks without rescheduling,
                    // which ends the auto-scroll chain.
                    if (mPager == null) {
                        break;
                    }
                    if (mBannerAdapter == null) {
                        break;
                    }
                    // Wraps to the first page: with 3 banners and current page 2, index 3 is not
                    // below 3, so the pager moves to 0 without animation.
                    int index = mPager.getCurrentItem() + 1;
                    index = index < mBannerAdapter.getCount() ? index : 0;
                    mPager.setCurrentItem(index, false);
                    if (mHandler == null) {
                        break;
                    }
                    // A single banner is not rescheduled, so its chain stops until refreshBanner
                    // or a scroll-state change schedules it again.
                    if (mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }
                    break;
            }
        }
    }
}
