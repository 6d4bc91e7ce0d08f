/*
 * Builds a vertical launch-pad screen from a named layout by loading the layout's groups both from
 * a local cache and from a REST request, and reconciling the two results. update() resets three
 * shared flags and starts both loads. The cache task's onPostExecute checks
 * mRemoteDataLoadFinished, and the REST callbacks check mLocalDataLoadFinished, so whichever
 * finishes second decides between showing groups, onLayoutEmpty, onLayoutFailed or
 * onLayoutChanged. Each group becomes a view created by reflection and placed either in the main
 * container or in the footer container. Child views report their data loads back, and
 * OnDataListener fires once every tracked view has reported. The controller also tags EventBus
 * statistics events with the layout id, so onDestroy must be called to unregister it.
 */
package com.taltevo.android.modual.launchpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.rest.launchpad.InstanceConfig;
import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.ActionBar;
import com.taltevo.android.modual.launchpad.view.Divider;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.statistics.event.StatEventLogDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the REST callback for the layout request and as the data-load listener set on every
 * child view placed in a container.
 */
public class LaunchPadLayoutController implements RestCallback, LaunchPadBaseView.OnDataLoadListener {

    private static final String TAG = LaunchPadLayoutController.class.getSimpleName();
    Context mContext;
    private RequestHandler mRequestHandler;
    /**
     * Main container, created lazily by getView and set to null by onDestroy.
     */
    private LinearLayout mView;
    /**
     * Footer container for groups whose InstanceConfig position is "bottom"; the host gets it from
     * getFootView.
     */
    private LinearLayout mFootView;
    String mLayoutName;
    /**
     * Last list passed to addView. It starts as an empty list, so isEmpty is true and the JSON
     * hash in refreshUI differs from that of any non-empty list until a layout is first built.
     */
    private List<LaunchPadLayoutGroupDTO> layoutGroups = new ArrayList<>();
    /**
     * Views placed in the main container, kept so they can be refreshed, cancelled and destroyed;
     * footViews plays the same role for the footer.
     */
    private List<LaunchPadBaseView> views = new ArrayList<>();
    private List<LaunchPadBaseView> footViews = new ArrayList<>();
    /**
     * Views whose data load has not yet been reported; rebuilt on each addView.
     */
    private List<LaunchPadBaseView> loadingViews = new ArrayList<>();
    /**
     * The three flags are reset by update(). mRemoteLayoutLoadFailed records a remote failure that
     * arrived before the cache finished, so the cache result can report it later.
     */
    boolean mLocalDataLoadFinished = false;
    boolean mRemoteDataLoadFinished = false;
    boolean mRemoteLayoutLoadFailed = false;
    /**
     * Built without a Looper, so it uses the looper of the thread that constructs the controller.
     * It is handed to every child view, and it forwards only msg.what to mOnHandleListener;
     * messages are dropped while no listener is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;;
            if(mOnHandleListener == null){
                return;
            }
            mOnHandleListener.onHandleMessage(msg.what);
        }
    };

    OnLayoutListener mOnLayoutListener;
    OnHandleListener mOnHandleListener;
    private OnDataListener mOnDataListener;

    private GetLastLaunchPadLayoutByVersionCodeRequest mRequest;

    private ActionBar mActionBar;// 顶部bar

    private String mItemLocation;// 入口来源

    /**
     * Set from the cache or from the remote response, and attached to every statistics event, as
     * "0" while null.
     */
    Long mLayoutId;// 布局id
    /**
     * Creates the main and footer containers at once, so the host can attach them before any data
     * exists. No data loads until update() is called.
     */
    public LaunchPadLayoutController(FragmentActivity context, RequestHandler requestHandler, String layoutName,
                                     String itemLocation, OnLayoutListener layoutListener){
        this.mContext = context;
        this.mRequestHandler = requestHandler;
        this.mLayoutName = layoutName;
        this.mItemLocation = itemLocation;
        getView();
        mFootView = new LinearLayout(mContext);
        mFootView.setOrientation(LinearLayout.VERTICAL);
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The activity's action bar title is set only when an action bar exists and layoutName is
        // non-empty.
        if(context.getActionBar() == null){

        }else {
            if(!TextUtils.isEmpty(layoutName)){
                context.getActionBar().setTitle(layoutName);
            }else {

            }
        }
        setOnLayoutListener(layoutListener);
        // EventBus throws on a second registration of the same subscriber, so registration happens
        // only when not already registered.
        if (EventBus.getDefault().isRegistered(this)) {

        } else {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 更新UI，1，缓存更新，2，网络更新，3，重新启动请求
     */
    public void update() {
        // Posted to the handler so cancelling, resetting the flags and starting both loads happen
        // together on the handler's thread. The old request loses its callback first, so its late
        // answer cannot reach this controller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelUpdateFromRemote();
                cancelLaunchPadViewUpdateData();
                mLocalDataLoadFinished = false;
                mRemoteDataLoadFinished = false;
                mRemoteLayoutLoadFailed = false;

                // The cache read runs asynchronously and the request is started right after it, so
                // either may finish first; the flags handle both orders.
                updateFromCache();
                updateFromRemote();
            }
        });
    }

    /**
     * 从缓存中更新数据
     */
    private void updateFromCache(){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<LaunchPadLayoutGroupDTO>, Object>(mContext) {
            @Override
            protected List<LaunchPadLayoutGroupDTO> doInBackground(Object context, Object[] params) {
                // Reads the cached groups for this scene token and layout name off the calling
                // thread.
                return LaunchPadLayoutCache.getLayoutGroupByName(mContext, SceneHelper.getToken(), mLayoutName);
            }

            @Override
            protected void onPostExecute(Object context, List<LaunchPadLayoutGroupDTO> list) {
                // If the remote load already ended and failed, the cache result decides between
                // onLayoutFailed and showing the cached layout. If the remote load ended
                // successfully, the cache result is used only when nothing is shown. If the remote load has not
                // ended, a non-empty cache is shown and an empty or null one stays silent until
                // the remote answer arrives.
                mLocalDataLoadFinished = true;
                if(mRemoteDataLoadFinished){
                    if(mRemoteLayoutLoadFailed){
                        if(list == null) {
                            mOnLayoutListener.onLayoutFailed();
                        }else if(list.size() == 0){
                            mOnLayoutListener.onLayoutFailed();
                        }else {
                            // The layout id is read from the same cache as the groups, so
                            // statistics carry the id of the layout on screen.
                            mLayoutId = LaunchPadLayoutCache.getLayoutIdByName(mContext, SceneHelper.getToken(), mLayoutName);
                            refreshUI(list);
                        }
                    }else if(isEmpty()){
                        if(list == null || list.size() == 0){
                            mOnLayoutListener.onLayoutEmpty();
                        }else {
                            mLayoutId = LaunchPadLayoutCache.getLayoutIdByName(mContext, SceneHelper.getToken(), mLayoutName);
                            refreshUI(list);
                        }
                    }
                }else {
                    if(list == null) {

                    }else if(list.size() <= 0){

                    }else {
                        mLayoutId = LaunchPadLayoutCache.getLayoutIdByName(mContext, SceneHelper.getToken(), mLayoutName);
                        refreshUI(list);
                    }
                }
            }
        });
    }

    /**
     * 刷新UI
     */
    final synchronized void refreshUI(List<LaunchPadLayoutGroupDTO> dtos){
        if(dtos == null){
            return;
        }
        int oldHash = GsonHelper.toJson(layoutGroups).hashCode();
        int newHash = GsonHelper.toJson(dtos).hashCode();
        if(newHash == oldHash){
            // 当数据没有变化时,不重新addView,提升性能
            updateLaunchPadViews(Arrays.asList((LaunchPadBaseView)mActionBar));
            updateLaunchPadViews(views);
            updateLaunchPadViews(footViews);
        }else {
            addView(dtos);
        }
    }

    private void updateLaunchPadViews(List<LaunchPadBaseView> baseViews){
        for(LaunchPadBaseView baseView : baseViews){
            if(baseView == null)continue;
            baseView.updateData();
        }
    }
    /**
     * 从远程中更新数据
     */
    private void updateFromRemote(){
        if(mOnLayoutListener == null){

        }else {
            // Hosts can show a loading state before the request is sent.
            mOnLayoutListener.onLayoutStart();
        }
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        // The request carries the cached layout's version code, the scene token and the name, with
        // "" standing in for a null name.
        cmd.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(mContext, SceneHelper.getToken(), mLayoutName));
        cmd.setName(mLayoutName == null ? "" : mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());
        mRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, cmd);
        // The callback is set before the call so the answer reaches this controller;
        // cancelUpdateFromRemote clears it again.
        mRequest.setRestCallback(LaunchPadLayoutController.this);
        RestRequestManager.addRequest(mRequest.call(), LaunchPadLayoutController.this);
    }

    /**
     * 取消更新
     */
    private void cancelUpdateFromRemote(){

        // mRequest is null before the first update and after a cancel, so repeated cancels do
        // nothing.
        if(mRequest == null){
            return;
        }
        mRequest.setRestCallback(null);
        mRequest.cancel();
        mRequest = null;
    }

    /**
     * 获取view
     * @return
     */
    public ViewGroup getView(){
        // After onDestroy sets mView to null, a later call creates a fresh empty container.
        if(mView == null){
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        return mView;
    }

    public LinearLayout getFootView(){
        return mFootView;
    }

    /**
     * 添加view
     * @param dtos
     */
    private synchronized void addView(List<LaunchPadLayoutGroupDTO> dtos){
        layoutGroups = dtos;
        getView().removeAllViews();
        if(mFootView != null){
            mFootView.removeAllViews();
        }
        loadingViews.clear();
        destroyLaunchPadView();

        if(layoutGroups == null || layoutGroups.size() == 0){
            if(mOnLayoutListener == null){

            }else {
                mOnLayoutListener.onLayoutEmpty();
            }
            return;
        }

        // LinkedHashMap keeps the groups in list order, so views are added in the order the layout
        // lists them.
        Map<LaunchPadLayoutGroupDTO, LaunchPadBaseView> map = new LinkedHashMap<LaunchPadLayoutGroupDTO, LaunchPadBaseView>();
        for(LaunchPadLayoutGroupDTO dto : layoutGroups){

            if(dto == null){
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends LaunchPadBaseView> cls = LaunchPadViewType.fromCode(dto.getWidget());
            if(cls == null) continue;
            try {
                // Each view class needs a public (FragmentActivity, Handler, RequestHandler)
                // constructor. Any failure to create a view is printed, and that group is skipped.
                Constructor<? extends LaunchPadBaseView> cons = cls.getConstructor(FragmentActivity.class, Handler.class, RequestHandler.class);
                LaunchPadBaseView baseView = cons.newInstance(mContext, mHandler, mRequestHandler);
                // 映射关系
                map.put(dto, baseView);

                // Only views that are neither ActionBar nor hidden at start are awaited before
                // OnDataListener fires.
                if(baseView instanceof ActionBar){
                    // ActionBar 不计入加载中的视图
                }else if(baseView.isHiddenInitial()){

                }else {
                    loadingViews.add(baseView);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Iterator<LaunchPadLayoutGroupDTO> iterator = map.keySet().iterator();
        for(; iterator.hasNext(); ){
            LaunchPadLayoutGroupDTO dto = iterator.next();
            LaunchPadBaseView baseView = map.get(dto);

            if(baseView == null){
                continue;
            }


            if(baseView.getView() == null){
                continue;
            }

            // The ActionBar is not placed in either container. It is kept for loadOptionMenus and
            // refreshUI, and bound with the entry source.
            if(baseView instanceof ActionBar){
                mActionBar = (ActionBar) baseView;
                mActionBar.bindData(dto, mItemLocation);
                continue;
            }

            // 获取位置
            InstanceConfig instanceConfig = LaunchPadLayoutUtils.getInstanceConfig(dto, InstanceConfig.class);
            if(instanceConfig == null){
                addViewToContainer(getView(), views, dto, baseView);;
            }else {
                if(instanceConfig.getPosition() == null){
                    addViewToContainer(getView(), views, dto, baseView);
                }else if(instanceConfig.getPosition().equals("bottom")){
                    addViewToContainer(mFootView, footViews, dto, baseView);
                }else {
                    addViewToContainer(getView(), views, dto, baseView);;
                }
            }
        }

        if(mOnLayoutListener == null){

        }else {
            mOnLayoutListener.onLayoutFinished();
        }
    }

    /**
     * 添加到容器
     * @param viewGroup
     * @param collection
     * @param dto
     * @param baseView
     */
    private void addViewToContainer(ViewGroup viewGroup, List<LaunchPadBaseView> collection, LaunchPadLayoutGroupDTO dto, LaunchPadBaseView baseView){
        if(viewGroup == null){
            return;
        }

        if(dto == null){
            return;
        }

        if(baseView == null){
            return;
        }

        // 底部线条
        Divider divider = null;
        if (dto.getSeparatorFlag() == null) {

        } else if (dto.getSeparatorFlag() != 1) {

        } else if (dto.getSeparatorHeight() == null) {

        } else {
            int dividerHeight = (int) dto.getSeparatorHeight().doubleValue();
            divider = new Divider(mContext, dividerHeight);
        }

        final Divider finalDivider = divider;

        // baseView 可见性监听
        baseView.setOnVisibilityChangedListener(new LaunchPadBaseView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                if(finalDivider == null){

                }else {
                    if(finalDivider.getView() == null){

                    }else {
                        finalDivider.getView().setVisibility(visibility ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

        // Routes this view's load report to onDataLoadFinished.
        baseView.setOnDataLoadListener(this);

        // 添加View
        viewGroup.addView(baseView.getView());

        baseView.bindData(dto, mItemLocation);
        collection.add(baseView);
        if(divider == null){

        }else {
            viewGroup.addView(divider.getView());
        }
    }

    /**
     * 生命周期方法
     */
    public void onDestroy(){
        // Unregistering from EventBus here is the counterpart of the registration in the
        // constructor.
        EventBus.getDefault().unregister(this);
        cancelUpdateFromRemote();
        destroyLaunchPadView();
        mView = null;
        mFootView = null;
    }
    /**
     * Destroys every view in both containers and clears both lists, so a second call destroys
     * nothing twice.
     */
    private synchronized void destroyLaunchPadView(){
        if(views == null){
            return;
        }

        for(LaunchPadBaseView baseView : views){

            if(baseView == null){
                continue;
            }

            baseView.onDestroy();
        }

        views.clear();

        for(LaunchPadBaseView baseView : footViews){
            if(baseView != null){
                baseView.onDestroy();
            }
        }
        footViews.clear();
    }

    /**
     * Cancels pending data updates only for views in the main container.
     */
    private void cancelLaunchPadViewUpdateData(){
        if(views != null){
            for(LaunchPadBaseView baseView : views){

                if(baseView == null){
                    continue;
                }

                baseView.cancelUpdateData();
            }
        }
    }

    /**
     * Does nothing until a layout containing an ActionBar has been built.
     */
    public void loadOptionMenus(Menu menu) {
        if(mActionBar == null){
            return;
        }
        mActionBar.loadOptionMenus(menu);
    }

    /**
     * 回调方法
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

            List<LaunchPadLayoutGroupDTO> launchPadLayoutGroupDTOs;
            @Override
            protected Object doInBackground(Object context, Object[] params) {
                boolean update;
                if(response == null){
                    update = LaunchPadLayoutCache.update(mContext, SceneHelper.getToken(), null);
                }else {
                    GetLastLaunchPadLayoutByVersionCodeRestResponse resp = (GetLastLaunchPadLayoutByVersionCodeRestResponse) response;
                    LaunchPadLayoutDTO launchPadLayoutDTO = resp.getResponse();
                    update = LaunchPadLayoutCache.update(mContext, SceneHelper.getToken(), launchPadLayoutDTO);
                    if(launchPadLayoutDTO == null){

                    }else {
                        mLayoutId = launchPadLayoutDTO.getId();
                        try {
                            JsonObject jsonObject = GsonHelper.fromJson(launchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                            Gson gson = GsonHelper.newGson();
                            launchPadLayoutGroupDTOs = gson.fromJson(jsonObject.get("groups"), new TypeToken<List<LaunchPadLayoutGroupDTO>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return update;
            }

            @Override
            protected void onPostExecute(Object context, Object o) {
                if(o == null){

                }else {
                    boolean update = (Boolean) o;
                    mRemoteDataLoadFinished = true;
                    // If the cache changed and nothing is shown, the parsed groups are shown, or
                    // empty is reported. If something is already shown, only onLayoutChanged fires
                    // and the screen is not rebuilt here.
                    if(update){
                        if(isEmpty()){
                            if(launchPadLayoutGroupDTOs == null){
                                mOnLayoutListener.onLayoutEmpty();
                            }else if(launchPadLayoutGroupDTOs.size() == 0){
                                mOnLayoutListener.onLayoutEmpty();
                            }else {
                                refreshUI(launchPadLayoutGroupDTOs);
                            }
                        }else {
                            if(mOnLayoutListener == null){

                            }else {
                                mOnLayoutListener.onLayoutChanged();
                            }
                        }
                    }else {
                        // 没有更新UI
                        if(mLocalDataLoadFinished){
                            if(isEmpty()){
                                mOnLayoutListener.onLayoutEmpty();
                            }
                        }else {
                            refreshUI(launchPadLayoutGroupDTOs);
                        }
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error counts as the remote load finishing, and it goes through the shared failure
        // path.
        mRemoteDataLoadFinished = true;
        onGetLayoutFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            // QUIT is handled like an error; other states are ignored.
            case QUIT:
                mRemoteDataLoadFinished = true;
                onGetLayoutFailed();
                break;
        }
    }

    /**
     * 处理网络失败的情况
     */
    private void onGetLayoutFailed(){
        // Once the cache has finished, a failure shows the error only when nothing is on screen;
        // otherwise the cached layout counts as finished.
        if(mLocalDataLoadFinished){
            if(isEmpty()){
                mOnLayoutListener.onLayoutFailed();
            }else {
                mOnLayoutListener.onLayoutFinished();
            }
        }else {
            // 本地数据没有加载完成，要等待

            mRemoteLayoutLoadFailed = true;
        }
    }

    /**
     * 布局是否为空
     */
    public boolean isEmpty(){
        // True for a null or empty list. It reflects the last addView, so it is true before the
        // first layout is built.
        if(layoutGroups == null){
            return true;
        }else if(layoutGroups.size() == 0){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onDataLoadFinished(LaunchPadBaseView baseView) {
        if(loadingViews == null){
            return;
        }

        synchronized(loadingViews){
            if(baseView == null){

            }else {
                loadingViews.remove(baseView);
                baseView.setOnDataLoadListener(null);
            }

            if(loadingViews == null){
                return;
            }

            if(loadingViews.size() == 0){
                if(mOnDataListener == null){

                }else {
                    mOnDataListener.onDataLoadFinished();
                }
            }
        }

    }

    public void setOnLayoutListener(OnLayoutListener OnLayoutListener) {
        mOnLayoutListener = OnLayoutListener;
    }

    public void setOnDataListener(OnDataListener onDataListener){
        mOnDataListener = onDataListener;
    }
    public void setOnHandleListener(OnHandleListener onHandleListener){
        mOnHandleListener = onHandleListener;
    }

    /**
     * 回调接口
     */
    public interface OnLayoutListener {
        void onLayoutStart();
        void onLayoutEmpty();
        void onLayoutFinished();
        void onLayoutChanged();
        void onLayoutFailed();
    }

    public interface OnDataListener {
        void onDataLoadFinished();
    }

    public interface OnHandleListener {
        void onHandleMessage(int what);
    }

    /**
     * 统计事件，附加布局id后上报
     * @param statisticsEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnStatisticsEvent(StatisticsEvent statisticsEvent){
        if(statisticsEvent == null){
            return;
        }
        if(Utils.isNullString(statisticsEvent.eventName)){
            return;
        }
        if(statisticsEvent.param == null){
            statisticsEvent.param = new HashMap<String, String>();
        }
        statisticsEvent.param.put("layoutId", mLayoutId == null ? "0" : String.valueOf(mLayoutId));
        String eventName = statisticsEvent.eventName;
        Map<String, String> param = statisticsEvent.param;
        StatEventLogDTO statEventLogDTO = StatisticsUtils.generateStatEventLog(eventName, param);
        StatisticsAgent.onEvent(GsonHelper.toJson(statEventLogDTO));
    }
}
