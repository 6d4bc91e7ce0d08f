/*
 * Shows the server's door authorization records as a paged list and opens a detail screen for a
 * tapped record. onCreate builds the list, the loading footer and the empty/failed scene view,
 * then requests the first page. Each successful response appends its DTOs to dataList, which the
 * adapter reads, and stores the next page anchor. A user drag that reaches the end of the list
 * asks for the next page with that anchor, unless the footer shows Loading or TheEnd. When the
 * detail screen returns RESULT_OK, the list is cleared and reloaded from the first page.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.adapter.AuthorizerecordAdapter;
import com.taltevo.android.plugin.accesscontrol.rest.ListAuthHistoryRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

import java.util.ArrayList;

/**
 * Acts as its own scroll listener so that it can both track user drags and trigger paging from the
 * same callbacks.
 */
public class AuthorizerecordActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {


 private static final String TAG = AuthorizerecordActivity.class.getName();
 private ListView listView;
 private AuthorizerecordAdapter authorizerecordAdapter;
 ArrayList<DoorAuthDTO> dataList;

 private static final int REQUEST_CODE = 1;

 /**
  * True only while the user's finger drags the list, so scrolls caused by code or layout never
  * start a page load in onScroll.
  */
 private boolean isUserOperation = false;
 private LoadingFooter loadingFooter;

 /**
  * Null asks the server for the first page; after each response it holds that response's next page
  * anchor, and null then means no page remains.
  */
 private Long mPageAnchor;

 private boolean mHasNext;
 private FrameLayout mTopLayout;
 private UiSceneView mUiSceneView;


 public AuthorizerecordActivity() {
        super();
        mPageAnchor = null;

        mHasNext = true;
    }





    /**
     * The context is cast to Activity for the transition, so a non-Activity context throws, after
     * the activity has already been started.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthorizerecordActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizerecord);
        initViews();
        loadPageAndScrollToTop();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        dataList = new ArrayList<>();
        authorizerecordAdapter = new AuthorizerecordAdapter(this, dataList);
        listView.setAdapter(authorizerecordAdapter);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable but still counts in totalItemCount, which onScroll
        // compares against.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setOnScrollListener(this);//设置滑动监听

//----------列表监听处理---------
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as a dataList index; no header view is added
                // here, so row positions and list indexes line up.
                long authid = dataList.get(position).getId();
                byte status = dataList.get(position).getStatus();
                String doorName = dataList.get(position).getDoorName();
                String address = dataList.get(position).getAddress();
                String ownerName = dataList.get(position).getOrganization();
                String approveUserName = dataList.get(position).getNickname();
                String approvePhone = dataList.get(position).getPhone();   //手机号
                long authStartTime = dataList.get(position).getValidFromMs();    //开始时间
                long authEndTime = dataList.get(position).getValidEndMs();      //结束时间
                String message = dataList.get(position).getDescription();     //留言
                // REQUEST_CODE routes this screen's result back to onActivityResult, which reloads
                // on RESULT_OK.
                AuthorizedetailsActivity.request(AuthorizerecordActivity.this, REQUEST_CODE, authid, status, doorName, address, ownerName, approveUserName, approvePhone, authStartTime, authEndTime, message);
            }
        });
//--------------------------------

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("暂无授权记录");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setEmptyImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());
    }



    /**
     * Resetting the anchor makes the next request fetch the first page, but dataList is not
     * cleared here; onCreate starts with an empty list and onActivityResult clears it first.
     */
    public void loadPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        loadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    public void loadData() {
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setPageAnchor(mPageAnchor);
        ListAuthHistoryRequest request = new ListAuthHistoryRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null request or response returns false without touching the footer, the list
                // or the scene view.
                if (request == null) {
                } else if (response == null) {
                } else {
                    mHasNext = true;
                    // For example, a response whose next anchor is 42 keeps the footer Idle so the
                    // next drag fetches from 42; a missing body or anchor sets TheEnd and stops
                    // paging.
                    mPageAnchor = ((ListAuthHistoryRestResponse) response).getResponse() != null
                            ? ((ListAuthHistoryRestResponse) response).getResponse().getNextPageAnchor() : null; //更新pageAnchor
                    if (mPageAnchor != null) {
                        loadingFooter.setState(LoadingFooter.State.Idle);
                    } else {
                        mHasNext = false;
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                    // With no body or no DTOs nothing is appended, but the adapter is still
                    // notified and the scene still follows the row count.
                    if (((ListAuthHistoryRestResponse) response).getResponse() == null) {
                    } else if (((ListAuthHistoryRestResponse) response).getResponse().getDtos() == null) {
                    } else {
                        dataList.addAll(((ListAuthHistoryRestResponse) response).getResponse().getDtos());
                    }
                    authorizerecordAdapter.notifyDataSetChanged();
                    if (authorizerecordAdapter.getCount() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                // Returning the footer to Idle lets a later drag retry; the failed scene only
                // replaces the list when no rows have loaded, so rows already shown stay visible.
                loadingFooter.setState(LoadingFooter.State.Idle);
                if (authorizerecordAdapter.getCount() != 0) {
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        // On QUIT, only an offline state with no rows shows NETWORK_UNAVAILABLE
                        // and breaks early; in every other case the list scene is shown.
                        if (TaltevoApp.getNetHelper().isConnected()) {
                        } else if (authorizerecordAdapter.getCount() == 0) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                            break;
                        } else {
                        }
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }


    //---------------------下拉列表监听--------------
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Other states, such as fling, leave the flag as it was, so a fling that starts from a
        // drag can still trigger paging.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each empty branch rejects a case; a load starts only during a user drag, with the footer
        // Idle, the last visible item at the end, and at least one adapter row. For example, 20
        // rows plus the footer give 21 items; first visible 12 plus 9 visible equals 21, so the
        // next page is requested.
        if (!isUserOperation) {
        } else if (loadingFooter.getState() == LoadingFooter.State.Loading) {
        } else if (loadingFooter.getState() == LoadingFooter.State.TheEnd) {
        } else if (firstVisibleItem + visibleItemCount < totalItemCount) {
        } else if (totalItemCount == 0) {
        } else if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
        } else if (authorizerecordAdapter.getCount() <= 0) {
        } else {
            // Setting Loading before the request makes later onScroll calls fall into the Loading
            // branch, so one drag does not send duplicate requests.
            loadingFooter.setState(LoadingFooter.State.Loading);
            loadData();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // A result other than RESULT_OK keeps the current list; RESULT_OK clears it so the
                // reload does not append the first page after the old rows.
                if (resultCode != RESULT_OK) {
                } else {
                    dataList.clear();
                    loadPageAndScrollToTop();
                }
                return;
            default:
                return;
        }
    }


}
