/*
 * Shows a list of community scenes sorted by a pinyin sort key, with pinned section headers and a
 * side letter index, and lets the user pick one to become the current scene. onCreate calls
 * initViews and then loadData, which fills mData, sorts it and builds the adapter's sections. A
 * pick comes either from a list row click or from the search screen's result (request code 0), and
 * both go through loadEnyerprise. That method fetches the user's related scenes in that community
 * and either stores one through SceneHelper and finishes, or shows a dialog to choose among
 * several. The floating letter overlay mCenterAlpha is shown by the index bar and hidden after a
 * delay through mHandler.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.rest.scene.ListUserRelateScenesByCommunityIdRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.EnterpriseChooseController;
import com.taltevo.android.tools.PinyinUtil;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.adapter.SceneChooseAdaper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListUserRelateScenesByCommunityId;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SceneChooseActivity extends BaseFragmentActivity {
    private PinnedHeaderListView mListView;
    private TextView mCenterAlpha;
    private QuickIndexer mQuickIndexer;
    /**
     * This is the same list instance handed to the adapter, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<CommunityContact> mData;
    private SceneChooseAdaper mSceneChooseAdapter;
    /**
     * Created with the activity on the main thread and used only to post the delayed hiding of the
     * letter overlay.
     */
    private Handler mHandler = new Handler();

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SceneChooseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_choose);

        initViews();
        loadData();
    }

    /**
     * Only a RESULT_OK answer to request code 0, the search screen started from the search bar, is
     * handled. A JSON parse failure is printed and the screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 0:{
                    String jsonSceneDTO = data.getStringExtra("sceneDTO");
                    if(!Utils.isNullString(jsonSceneDTO)){
                        try{
                            SceneDTO sceneDTO = GsonHelper.fromJson(jsonSceneDTO, SceneDTO.class);
                            loadEnyerprise(sceneDTO);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        mCenterAlpha = (TextView) findViewById(R.id.tv_center_alpha);

        mListView = (PinnedHeaderListView) findViewById(R.id.listView);
        mData = new ArrayList<>();
        mSceneChooseAdapter = new SceneChooseAdaper(this, R.layout.item_list_scene_choose, mData);
        mListView.setAdapter(mSceneChooseAdapter);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mListView.setPinnedHeaderView(layoutInflater.inflate(R.layout.item_list_scene_header, mListView, false));
        mListView.setOnScrollListener(new CustomOnScrollListener());

        mQuickIndexer = (QuickIndexer) findViewById(R.id.indexbar);
        mQuickIndexer.setOnTouchEventListener(new QuickIndexer.OnTouchEventListener() {
            @Override
            public void onActionDown(String firstChar) {
                // Sections are null until the first load has completed, so touches on the index
                // bar before then do nothing.
                if (mSceneChooseAdapter.getSections() == null) return;

                //先判断选中的这个字母在首字母数组中的位置，如果找不到就返回-负的待插入的位置 -1
                int position = Arrays.binarySearch(mSceneChooseAdapter.getSections(), firstChar);
                // binarySearch needs the sections in sorted order, and a miss returns -(insertion
                // point) - 1, so -position - 2 is the section just before the touched letter. For
                // example, with sections [A, C, F] a touch on D returns -3, giving index 1, which
                // is C.
                mListView.setSelection(mSceneChooseAdapter.getPositionForSection(position >= 0 ? position : (-position - 2)));
                mCenterAlpha.setText(firstChar);
                mCenterAlpha.setVisibility(View.VISIBLE);
            }

            @Override
            public void onActionUp() {
                dismissCenterAlpha();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress indicator is cleared either by an early return in loadEnyerprise or
                // when its request reaches DONE or QUIT.
                showProgress("正在加载...");
                // Uses the click position directly as an index into mData, so list rows must map
                // one-to-one onto mData entries.
                loadEnyerprise(mData.get(position).getSceneDTO());
            }
        });

        findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCommunityActivity.actionActivityForResult(SceneChooseActivity.this, 0);
            }
        });
    }

    private void loadData() {
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserListUserRelatedScenesRestResponse restResponse = (UserListUserRelatedScenesRestResponse) response;
                List<SceneDTO> sceneDTOs = restResponse.getResponse();
                // A null response leaves whatever list is already shown unchanged.
                if(sceneDTOs == null)
                    return true;

                // An empty response is also ignored rather than clearing the list.
                if(sceneDTOs.size() > 0) {
                    mData.clear();
                    for (int i = 0; i < sceneDTOs.size(); i++) {

                        SceneDTO sceneDTO = sceneDTOs.get(i);
                        // A non-empty alias name is preferred for both display and sorting, with
                        // the plain name as fallback.
                        String name = Utils.isNullString(sceneDTO.getAliasName()) ? sceneDTO.getName() : sceneDTO.getAliasName();
                        CommunityContact communityContact = new CommunityContact(sceneDTO.getCommunityId(), name);
                        communityContact.setSortKey(PinyinUtil.getSortKey(name));
                        communityContact.setSceneDTO(sceneDTO);
                        mData.add(communityContact);
                    }

                    // Sorting must happen before initSectionIndexer so the section array comes out
                    // in order, because the binary search in onActionDown relies on that order.
                    Collections.sort(mData);
                    mSceneChooseAdapter.initSectionIndexer(mData);
                    mSceneChooseAdapter.notifyDataSetChanged();
                    // mData is non-empty here, so the first visible row always exists and its
                    // section letter is highlighted on the index bar.
                    mQuickIndexer.setCurrentChar(mData.get(mListView.getFirstVisiblePosition()).getSection());
                }

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private void loadEnyerprise(final SceneDTO sceneDTO){
        if(sceneDTO == null) {
            hideProgress();
            return;
        }

        // A community id of zero is treated as having no community, so nothing is requested and
        // the progress indicator is hidden.
        if(sceneDTO.getCommunityId().longValue() == 0) {
            hideProgress();
            return;
        }

        ListUserRelateScenesByCommunityId request = new ListUserRelateScenesByCommunityId();
        request.setCommunityId(sceneDTO.getCommunityId());
        ListUserRelateScenesByCommunityIdRequest communityIdRequest = new ListUserRelateScenesByCommunityIdRequest(this, request);
        communityIdRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserListUserRelatedScenesRestResponse restResponse = (UserListUserRelatedScenesRestResponse) response;
                List<SceneDTO> sceneDTOs = restResponse.getResponse();

                // When the community has no related company scenes, the picked community scene
                // itself is stored.
                if(sceneDTOs == null || sceneDTOs.size() == 0){
                    //社区无公司信息
                    SceneHelper.update(sceneDTO);
                    finish();
                    return true;
                }

                // Exactly one non-null related scene is stored directly without asking. A single
                // null entry falls through to the dialog.
                if(sceneDTOs.size() == 1 && sceneDTOs.get(0) != null){
                    SceneHelper.update(sceneDTOs.get(0));
                    finish();
                    return true;
                }

                // Two or more scenes, or a single null entry, are offered in a chooser dialog, and
                // the activity stays open until a choice is made.
                showEnterpriseChooseDialog(restResponse.getResponse());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Hiding on both DONE and QUIT clears the indicator whether the request finished
                // normally or was abandoned.
                switch (state){
                    case DONE:
                    case QUIT:
                        hideProgress();
                        break;
                }
            }
        });
        RestRequestManager.addRequest(communityIdRequest.call(), this);
    }

    /**
     * Tracks whether the list is being dragged by a finger, so that the index bar follows
     * scrolling only in that case.
     */
    private class CustomOnScrollListener implements AbsListView.OnScrollListener {
        private boolean stateFling = false;
        private boolean stateTouchScroll = false;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_FLING:
                    stateFling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    stateTouchScroll = true;
                    break;
                case OnScrollListener.SCROLL_STATE_IDLE:
                    stateFling = false;
                    stateTouchScroll = false;
                    // Reaching idle resets both flags and schedules the letter overlay to hide.
                    dismissCenterAlpha();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Before data has loaded there are no sections, so neither the pinned header nor the
            // index bar is updated.
            if (mSceneChooseAdapter.getSections() == null) return;
            if (view instanceof PinnedHeaderListView) {
                PinnedHeaderListView pinnedHeaderListView = (PinnedHeaderListView) view;
                // Repositions and relabels the pinned header for the current top row on every
                // scroll callback.
                pinnedHeaderListView.configureHeaderView(firstVisibleItem);
            }

            String firstChar = mSceneChooseAdapter.getSections()[mSceneChooseAdapter.getSectionForPosition(firstVisibleItem)].toString();
            // Flings and jumps made by setSelection from the index bar do not change the
            // highlighted letter; only finger-driven scrolling does.
            if (!stateTouchScroll) return;
            if (mQuickIndexer == null) return;
            mQuickIndexer.setCurrentChar(firstChar);
        }
    }

    /**
     * Each call posts a separate hide after 500 ms and none is cancelled. An overlay shown again
     * within that window can therefore be hidden by an earlier pending post.
     */
    private void dismissCenterAlpha(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCenterAlpha == null) return;
                mCenterAlpha.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Called only when more than one related scene exists or the single entry is null.
     */
    private void showEnterpriseChooseDialog(List<SceneDTO> enterpriseDtos){
        EnterpriseChooseController dialogController = EnterpriseChooseController.getInstance().init(this,
                "请选择公司",
                enterpriseDtos,
                new EnterpriseChooseController.OnChooseListener() {
                    @Override
                    public void onChoose(SceneDTO sceneDTO) {
                        // A null choice is ignored and the activity stays open. Any other choice
                        // becomes the current scene and closes this screen.
                        if(sceneDTO == null)
                            return;
                        SceneHelper.update(sceneDTO);
                        finish();
                    }
                });
        dialogController.showDialog();
    }
}
