/*
 * Lets the user pick one item from a single list that works in eleven modes, set by the TYPE_
 * constants: communities, departments and their staff, task service types and categories,
 * buildings, doorplates and the TYPE_INSTEAD_COMMUNITY list. Callers start it through the static
 * launchers, parseArguments copies the extras into fields, and loadData either builds rows from a
 * JSON payload in the intent or sends a REST request whose reply reaches onRestComplete, routed by
 * its REQUEST_ id. Every mode fills the same mDataList of ChooseType rows that GroupAdapter draws.
 * A tap then returns a result and finishes, opens another screen, or switches mType and reloads to
 * show an item's children. Some choices are written to static fields of ConstantPrFlow, which the
 * building, doorplate and assignment requests read back, and building mode loads further pages by
 * anchor as the user scrolls.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.propertyrepair.TaskManageActivity;
import com.taltevo.android.rest.community.ListCommunitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.GroupAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseOrganizationOwnerDTO;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseType;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.AssignTaskRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetPrivilegesRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListAllChildrenOrganizationsRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListApartmentByBuildingNameRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListOperatePersonnelsRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListPmBuildingRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListTaskCategoriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListCommunityApartmentsByBuildingNameRestResponse;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingCommandResponse;
import com.taltevo.rest.community.ListBuildingsRestResponse;
import com.taltevo.rest.organization.ListAllChildrenOrganizationsCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationGroupType;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import com.taltevo.rest.organization.admin.OrgListAllChildrenOrganizationsRestResponse;
import com.taltevo.rest.organization.pm.OrganizationOwnerAddressDTO;
import com.taltevo.rest.pmtask.AssignTaskCommand;
import com.taltevo.rest.pmtask.GetPrivilegesCommand;
import com.taltevo.rest.pmtask.GetPrivilegesRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListOperatePersonnelsCommand;
import com.taltevo.rest.pmtask.ListOperatePersonnelsRestResponse;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;
import com.taltevo.rest.pmtask.PmTaskOperateType;
import com.taltevo.rest.pmtask.PmTaskPrivilege;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Every request it sends names this activity as its RestCallback, so all replies and errors arrive
 * in onRestComplete and onRestError. It listens to its own list's scrolling only in TYPE_RANGE
 * mode.
 */
public class ChooseActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener {
    private final static String TAG = ChooseActivity.class.getName();
    /**
     * Extra keys shared by the launchers and parseArguments. A launcher sets only the keys its
     * mode needs, and parseArguments reads 0 or null for the rest.
     */
    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_DATA = "intent_data";
    private static final String INTENT_ID = "intent_id";
    private static final String INTENT_CHOOSEN_ID = "intent_choosen_id";
    private static final String INTENT_COMMUNITY_ID = "community_id";
    private static final String INTENT_COMMUNITY_NAME= "community_name";
    private static final String INTENT_TASK_CATEGORY_ID = "task_category_id";

    /**
     * Screen modes. mType holds one of them, and it picks the title, the adapter value, the data
     * source, the tap behaviour and whether the confirm menu item shows. Taps in TYPE_ASSIGN,
     * TYPE_ASSIGN_NO_LOAD, TYPE_CATEGORY and TYPE_CATEGORY_CHILDREN can change mType at run time.
     */
    public static final int TYPE_COMMUNITIES = 0;
    public static final int TYPE_ASSIGN = 1;
    public static final int TYPE_ASSIGN_NO_LOAD = 2;
    public static final int TYPE_PERSON = 3;
    public static final int TYPE_SERVICE_TYPE = 4;
    public static final int TYPE_CATEGORY = 5;
    public static final int TYPE_DOORPLATE = 6;
    public static final int TYPE_CATEGORY_CHILDREN = 7;
    public static final int TYPE_RANGE = 8;
    public static final int TYPE_INSTEAD_COMMUNITY = 9;
    public static final int TYPE_CHOOSE_DOORPLATE = 10;

    /**
     * This same list instance is handed to GroupAdapter in initView, so every branch edits it in
     * place and then calls notifyDataSetChanged.
     */
    ArrayList<ChooseType> mDataList;
    GroupAdapter mAdapter;

    private RelativeLayout mLayoutContent;
    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;

    /**
     * Current mode. It starts from the INTENT_TYPE extra, which is 0 (TYPE_COMMUNITIES) when
     * absent, and changes on drill-down taps.
     */
    int mType;
    /**
     * In TYPE_CATEGORY this is the parent id for loadCategory. In TYPE_PERSON it is the
     * organization whose staff are listed, and 0 there means the entity context organization.
     */
    long mIntentId;
    /**
     * mCommunityName and mCommunityId come from the community extras. Depending on the launcher
     * they carry the owner type and id for loadAssignPerson, and in TYPE_CHOOSE_DOORPLATE
     * mCommunityName is sent as the building name.
     */
    private long mCommunityId;
    private String mCommunityName;
    /**
     * Id to show as already chosen when rows are built; it is 0 when the caller passed no
     * INTENT_CHOOSEN_ID.
     */
    private long mLastChoosenTypeId;
    /**
     * Sent as the task category filter by loadServiceType and loadCategory, but only when
     * non-zero.
     */
    private long mTaskCategoryId;
    /**
     * JSON payload for the modes that build rows locally. Drill-down taps overwrite it with the
     * tapped item's DTO.
     */
    String mIntentData;

    /**
     * Created only in TYPE_RANGE. Its Idle, Loading or TheEnd state decides whether onScroll may
     * ask for another page.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Anchor returned with the last building page and sent with the next request. It is null
     * before the first page and after the last one.
     */
    private Long mNextPageAnchor; //下拉加载更多
    /**
     * Set by onScrollStateChanged; onScroll loads more only while it is true.
     */
    private boolean isUserOperation;

    private ListView mListView;

    /**
     * Request ids set on each outgoing request and switched on in onRestComplete, and checked for
     * the privilege case in onRestError. They only need to be distinct from each other.
     */
    public final int REQUEST_COMMUNITIES = 0;
    public final int REQUEST_ORGANIZATION = 1;
    public final int REQUEST_PERSONS = 2;
    public final int REQUEST_CHOOSE_PERSONS = 3;
    public final int REQUEST_SERVICE_TYPE = 4;
    public final int REQUEST_CATEGORY = 5;
    public final int REQUEST_PRIVILEGE = 6;
    public final int REQUEST_BUILDINGS = 7;
    public final int REQUEST_DOORPLATE = 8;

    /**
     * Starts the screen in the given mode without expecting a result. The context is cast to
     * Activity for the transition animation, so it must be an Activity; the same holds for the
     * other Context launchers.
     */
    public static void actionActivity(Context context, int choose_type) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Adds a JSON payload for the modes that read INTENT_DATA.
     */
    public static void actionActivity(Context context, int choose_type, String data) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_DATA, data);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Also passes a task category id, which loadServiceType and loadCategory send as a filter.
     */
    public static void actionActivity(Context context, long typeId, int choose_type, String data) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID, typeId);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_DATA, data);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Passes an id that is read into mIntentId, such as the parent category for TYPE_CATEGORY.
     */
    public static void actionActivity(Context context, int choose_type, long id) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_ID, id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Stores ownerType and ownerId under the community name and id keys. They therefore arrive in
     * mCommunityName and mCommunityId and reach loadAssignPerson as the owner type and id.
     */
    public static void actionActivity(Context context, int choose_type, String ownerType, long ownerId) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_COMMUNITY_NAME, ownerType);
        intent.putExtra(INTENT_COMMUNITY_ID, ownerId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Starts the screen for a result, with community extras and an id to pre-mark. Only taps in
     * TYPE_SERVICE_TYPE, TYPE_DOORPLATE, TYPE_RANGE and TYPE_CHOOSE_DOORPLATE call setResult and
     * finish.
     */
    public static void actionActivityForResultWithCommunity(Activity activity, int requestCode, int choose_type, String communityName, long communityId, long choosenId) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_COMMUNITY_NAME, communityName);
        intent.putExtra(INTENT_COMMUNITY_ID, communityId);
        intent.putExtra(INTENT_CHOOSEN_ID, choosenId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * For-result variant with a JSON payload; requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, int choose_type, String data) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_DATA, data);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Passes the previously chosen id, so the matching row is marked when the list loads, plus the
     * task category filter.
     */
    public static void actionActivityForResultWithChoosen(Activity activity, long typeId, int requestCode, int choose_type, long choosen_id) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID, typeId);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_CHOOSEN_ID, choosen_id);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * For-result variant with the category filter and an id that is read into mIntentId.
     */
    public static void actionActivityForResult(Activity activity, long typeId, int requestCode, int choose_type, long id) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID, typeId);
        intent.putExtra(INTENT_TYPE, choose_type);
        intent.putExtra(INTENT_ID, id);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Order matters here. parseArguments sets mType before the title is chosen, initView creates
     * the list, adapter and status view that loadData writes to, and invalidateOptionsMenu
     * rebuilds the menu for the mode. An mType outside the constants keeps the default title and
     * sends no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        parseArguments();
        if (mType == TYPE_COMMUNITIES) {
            setTitle("选择小区");
        } else if (mType == TYPE_ASSIGN) {
            setTitle("选择部门");
        } else if (mType == TYPE_ASSIGN_NO_LOAD) {
            setTitle("选择部门");
        } else if (mType == TYPE_PERSON) {
            setTitle("选择人员");
        } else if (mType == TYPE_SERVICE_TYPE) {
            setTitle("服务类型");
        } else if (mType == TYPE_CATEGORY) {
            setTitle("所属分类");
        } else if (mType == TYPE_CATEGORY_CHILDREN) {
            setTitle("所属分类");
        } else if (mType == TYPE_DOORPLATE) {
            setTitle("楼栋门牌");
        } else if (mType == TYPE_RANGE) {
            setTitle("地点选择");
        } else if (mType == TYPE_CHOOSE_DOORPLATE) {
            setTitle("地点选择");
        } else if (mType == TYPE_INSTEAD_COMMUNITY) {
            setTitle("请选择代发项目");
        }
        initView();
        loadData();
        invalidateOptionsMenu();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mDataList = new ArrayList<>();
        mAdapter = new GroupAdapter(this, mDataList);
        // Only building mode loads in pages. The footer is added before setAdapter, which older
        // Android releases require for ListView footers, and the false flag makes the footer row
        // not selectable.
        if (mType == TYPE_RANGE) {
            mLoadingFooter = new LoadingFooter(this);
            mListView.addFooterView(mLoadingFooter.getView(), null, false);
            mListView.setOnScrollListener(this);
        }
        mListView.setAdapter(mAdapter);
        // Tells GroupAdapter how to draw rows: staff get 4, the community and organization lists
        // 0, and all other modes 1. The value is set only here, so a tap from TYPE_ASSIGN into
        // TYPE_PERSON keeps 0.
        if (mType == TYPE_PERSON) {
            mAdapter.setType(4);
        } else if (mType == TYPE_ASSIGN_NO_LOAD) {
            mAdapter.setType(0);
        } else if (mType == TYPE_ASSIGN) {
            mAdapter.setType(0);
        } else if (mType == TYPE_COMMUNITIES) {
            mAdapter.setType(0);
        } else if (mType == TYPE_INSTEAD_COMMUNITY) {
            mAdapter.setType(0);
        } else if (mType == TYPE_SERVICE_TYPE) {
            mAdapter.setType(1);
        } else if (mType == TYPE_CATEGORY) {
            mAdapter.setType(1);
        } else if (mType == TYPE_DOORPLATE) {
            mAdapter.setType(1);
        } else if (mType == TYPE_CATEGORY_CHILDREN) {
            mAdapter.setType(1);
        } else if (mType == TYPE_RANGE) {
            mAdapter.setType(1);
        } else if (mType == TYPE_CHOOSE_DOORPLATE) {
            mAdapter.setType(1);
        }
        // One handler serves every mode and dispatches on the current mType, which earlier taps
        // may have changed.
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the community in ConstantPrFlow.chooseCommunityId and asks for the
                // user's privileges there. The row label is passed along so that REQUEST_PRIVILEGE
                // can open the task list with it.
                if (mType == TYPE_COMMUNITIES) {
                    ConstantPrFlow.chooseCommunityId = mDataList.get(position).getId();
                    loadPrivilege(ConstantPrFlow.chooseCommunityId, mDataList.get(position).getType());
                } else if (mType == TYPE_ASSIGN || mType == TYPE_ASSIGN_NO_LOAD) {
                    // A row keeps its OrganizationDTO as object only when it has children.
                    // Drilling serializes that DTO and rebuilds the list from its children locally
                    // in TYPE_ASSIGN_NO_LOAD. The list is replaced, and the level above is not
                    // kept.
                    if (mDataList.get(position).isHaveChildren()) {
                        String data = GsonHelper.toJson(mDataList.get(position).getObject());
                        mType = TYPE_ASSIGN_NO_LOAD;
                        mIntentData = data;
                        loadData();
                    } else {
                        // A leaf department switches to staff mode for that organization.
                        // invalidateOptionsMenu shows the confirm item before the staff request is
                        // sent.
                        mType = TYPE_PERSON;
                        mIntentId = mDataList.get(position).getId();
                        invalidateOptionsMenu();
                        loadData();
                    }
                } else if (mType == TYPE_PERSON) {
                    // Single selection: exactly the tapped row is marked. Nothing is sent until
                    // the confirm menu item is pressed.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setChoosen(true);
                        } else {
                            mDataList.get(i).setChoosen(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mType == TYPE_SERVICE_TYPE) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setChoosen(true);
                        } else {
                            mDataList.get(i).setChoosen(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Returns the label, id and has-children flag of the tapped type to the
                    // caller, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("type_name", mDataList.get(position).getType());
                    intent.putExtra("type_id", mDataList.get(position).getId());
                    intent.putExtra("type_is_have_children", mDataList.get(position).isHaveChildren());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mType == TYPE_CATEGORY || mType == TYPE_CATEGORY_CHILDREN) {
                    // Same drill-down as for departments, using the stored CategoryDTO and
                    // TYPE_CATEGORY_CHILDREN. A leaf is marked and opens NewtaskActivity with its
                    // id and label, and this screen stays open.
                    if (mDataList.get(position).isHaveChildren()) {
                        String data = GsonHelper.toJson(mDataList.get(position).getObject());
                        mType = TYPE_CATEGORY_CHILDREN;
                        mIntentData = data;
                        loadData();
                    } else {
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (i == position) {
                                mDataList.get(i).setChoosen(true);
                            } else {
                                mDataList.get(i).setChoosen(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        NewtaskActivity.actionActivity(ChooseActivity.this, mDataList.get(position).getId(), mDataList.get(position).getType());
                    }
                } else if (mType == TYPE_DOORPLATE) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setChoosen(true);
                        } else {
                            mDataList.get(i).setChoosen(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Returns the tapped address under building_name and building_id, the same
                    // keys the building and doorplate modes use.
                    Intent intent = new Intent();
                    intent.putExtra("building_name", mDataList.get(position).getType());
                    intent.putExtra("building_id", mDataList.get(position).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mType == TYPE_RANGE) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setChoosen(true);
                        } else {
                            mDataList.get(i).setChoosen(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("building_name", mDataList.get(position).getType());
                    intent.putExtra("building_id", mDataList.get(position).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mType == TYPE_INSTEAD_COMMUNITY) {
                    // Stores the community in ConstantPrFlow.insteadOwnId, then opens
                    // ChooseContactsActivity for it. loadBuilding and loadDoorplate later send
                    // that id when the ConstantPrFlow flags call for it.
                    ConstantPrFlow.insteadOwnId = mDataList.get(position).getId();
                    ChooseContactsActivity.actionActivity(ChooseActivity.this, mDataList.get(position).getId());
                } else if (mType == TYPE_CHOOSE_DOORPLATE) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setChoosen(true);
                        } else {
                            mDataList.get(i).setChoosen(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("building_name", mDataList.get(position).getType());
                    intent.putExtra("building_id", mDataList.get(position).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The status view is placed in the top layout over the content. Failures show a fixed
        // message with no retry, and the screen starts in the loaded state until loadData changes
        // it.
        mLayoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mUiSceneView = new UiSceneView(this, mLayoutContent);
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mTopLayout.addView(mUiSceneView.getView());
    }

    /**
     * Missing extras read as 0 or null, so mType then means TYPE_COMMUNITIES and ids of 0 mean
     * none. With no extras at all, the fields keep their defaults, which are the same values.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(INTENT_TYPE, 0);
            mIntentData = bundle.getString(INTENT_DATA);
            mIntentId = bundle.getLong(INTENT_ID, 0);
            mLastChoosenTypeId = bundle.getLong(INTENT_CHOOSEN_ID, 0);
            mCommunityName = bundle.getString(INTENT_COMMUNITY_NAME);
            mCommunityId = bundle.getLong(INTENT_COMMUNITY_ID, 0);
            mTaskCategoryId = bundle.getLong(INTENT_TASK_CATEGORY_ID, 0);
        }
    }

    /**
     * Clears the rows first. In the four local modes it then fills them at once from mIntentData
     * and leaves the status view as it was. In the other modes, when online, it shows the loading
     * state and sends the mode's request, whose reply fills the rows in onRestComplete; offline
     * they show the network-unavailable state with an empty list.
     */
    public void loadData() {
        mDataList.clear();
        if (mType == TYPE_ASSIGN_NO_LOAD) {
            // A null result, or an organization whose child list is null or empty, leaves the list
            // empty.
            OrganizationDTO organization = GsonHelper.fromJson(mIntentData, OrganizationDTO.class);
            if (organization != null) {
                List<OrganizationDTO> organizationDTOList = organization.getChildrens();
                if (organizationDTOList != null && organizationDTOList.size() > 0) {
                    int i = 0;
                    while (i < organizationDTOList.size()) {
                        OrganizationDTO dto = organizationDTOList.get(i);
                        ChooseType type = new ChooseType();
                        // A null id becomes 0. Only items with a non-empty child list keep their
                        // DTO, which the drill-down tap needs.
                        type.setId(dto.getId() == null ? 0 : dto.getId());
                        type.setType(dto.getName());
                        if (dto.getChildrens() == null) {
                            type.setHaveChildren(false);
                        } else if (dto.getChildrens().size() > 0) {
                            type.setHaveChildren(true);
                            type.setObject(dto);
                        } else {
                            type.setHaveChildren(false);
                        }
                        mDataList.add(type);
                        i++;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (mType == TYPE_DOORPLATE) {
            if (mIntentData != null) {
                // The payload holds an owner DTO and a chosen id. Each address becomes a row, and
                // the one whose address id equals getChooseId is marked; an address without an id
                // shows as an unmarked row with id 0.
                ChooseOrganizationOwnerDTO chooseOrganizationOwnerDTO = GsonHelper.fromJson(mIntentData, ChooseOrganizationOwnerDTO.class);
                if (chooseOrganizationOwnerDTO != null && chooseOrganizationOwnerDTO.getDto() != null) {
                    List<OrganizationOwnerAddressDTO> addresses = chooseOrganizationOwnerDTO.getDto().getAddresses();
                    int i = 0;
                    while (addresses != null && i < addresses.size()) {
                        OrganizationOwnerAddressDTO dto = addresses.get(i);
                        ChooseType type = new ChooseType();
                        type.setId(dto.getAddressId() == null ? 0 : dto.getAddressId());
                        type.setType(dto.getAddress());
                        if (dto.getAddressId() == null) {
                            type.setChoosen(false);
                        } else if (dto.getAddressId().longValue() == chooseOrganizationOwnerDTO.getChooseId()) {
                            type.setChoosen(true);
                        } else {
                            type.setChoosen(false);
                        }
                        mDataList.add(type);
                        i++;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (mType == TYPE_CATEGORY_CHILDREN) {
            if (mIntentData != null) {
                // Lists only the direct children of the category in the payload; grandchildren are
                // reached by tapping again.
                CategoryDTO categoryDTO = GsonHelper.fromJson(mIntentData, CategoryDTO.class);
                List<CategoryDTO> childrens = categoryDTO.getChildrens();
                if (childrens != null) {
                    int i = 0;
                    while (i < childrens.size()) {
                        CategoryDTO dto = childrens.get(i);
                        long id;
                        if (dto.getId() == null) {
                            id = 0l;
                        } else {
                            id = dto.getId();
                        }
                        ChooseType type = new ChooseType();
                        type.setId(id);
                        type.setType(dto.getName());
                        List<CategoryDTO> categoryList = childrens.get(i).getChildrens();
                        if (categoryList == null) {
                            type.setHaveChildren(false);
                        } else if (categoryList.size() > 0) {
                            type.setHaveChildren(true);
                            type.setObject(dto);
                        } else {
                            type.setHaveChildren(false);
                        }
                        // Only a leaf whose id equals mLastChoosenTypeId is marked chosen; it and
                        // every item with children keep their DTO. Items with children are never
                        // pre-selected.
                        if (id != mLastChoosenTypeId) {
                            type.setChoosen(false);
                        } else if (!type.isHaveChildren()) {
                            type.setChoosen(true);
                            type.setObject(dto);
                        } else {
                            type.setChoosen(false);
                        }
                        mDataList.add(type);
                        i++;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (mType == TYPE_INSTEAD_COMMUNITY) {
            if (mIntentData != null) {
                // The payload is a whole REST response serialized by the caller. Its communities
                // are listed, and the one whose id equals mLastChoosenTypeId is marked.
                ListAuthorizationCommunityByUserRestResponse communityByUserRestResponse = GsonHelper.fromJson(mIntentData, ListAuthorizationCommunityByUserRestResponse.class);
                ListAuthorizationCommunityByUserResponse communityByUserResponse = communityByUserRestResponse.getResponse();
                if (communityByUserResponse != null && communityByUserResponse.getCommunities() != null) {
                    List<CommunityDTO> dtoList = communityByUserResponse.getCommunities();
                    int i = 0;
                    while (i < dtoList.size()) {
                        CommunityDTO communityDTO = dtoList.get(i);
                        ChooseType type = new ChooseType();
                        type.setId(communityDTO.getId() == null ? 0 : communityDTO.getId());
                        type.setType(communityDTO.getName());
                        if (communityDTO.getId() == null) {
                            type.setChoosen(false);
                        } else if (communityDTO.getId().longValue() == mLastChoosenTypeId) {
                            type.setChoosen(true);
                        } else {
                            type.setChoosen(false);
                        }
                        mDataList.add(type);
                        i++;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (TaltevoApp.getNetHelper().isConnected()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
            if (mType == TYPE_COMMUNITIES) {
                loadCommunities();
            } else if (mType == TYPE_ASSIGN) {
                loadAssignOrganization();
            } else if (mType == TYPE_PERSON) {
                loadAssignPerson(mCommunityName, mCommunityId);
            } else if (mType == TYPE_SERVICE_TYPE) {
                loadServiceType();
            } else if (mType == TYPE_CATEGORY) {
                loadCategory(mIntentId);
            } else if (mType == TYPE_RANGE) {
                loadBuilding();
            } else if (mType == TYPE_CHOOSE_DOORPLATE) {
                // In this mode the community name extra carries the building name.
                loadDoorplate(mCommunityName);
            }
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Lists communities for the current scene token; the reply is handled as REQUEST_COMMUNITIES.
     */
    private void loadCommunities() {
        ListCommunitiesBySceneCommand command = new ListCommunitiesBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        ListCommunitiesBySceneRequest request = new ListCommunitiesBySceneRequest(this, command);
        request.setId(REQUEST_COMMUNITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Asks for the child organizations of the entity context organization, limited to the
     * department group type.
     */
    private void loadAssignOrganization() {
        ListAllChildrenOrganizationsCommand command = new ListAllChildrenOrganizationsCommand();
        command.setId(EntityHelper.getEntityContextId());
        List<String> groupTypes = new ArrayList<>();
        groupTypes.add(OrganizationGroupType.DEPARTMENT.getCode());
        command.setGroupTypes(groupTypes);
        ListAllChildrenOrganizationsRequest request = new ListAllChildrenOrganizationsRequest(this, command);
        request.setId(REQUEST_ORGANIZATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadAssignPerson(String ownerType, long ownerId) {
        ListOperatePersonnelsCommand command = new ListOperatePersonnelsCommand();
        // The people of the department picked in TYPE_ASSIGN, else of the context organization.
        command.setOrganizationId(mIntentId != 0 ? mIntentId : EntityHelper.getEntityContextId());
        // Owner type and id come from the community extras, and the operate type is always REPAIR.
        command.setOwnerType(ownerType);
        command.setOwnerId(ownerId);
        command.setOperateType(PmTaskOperateType.REPAIR.getCode());
        ListOperatePersonnelsRequest request = new ListOperatePersonnelsRequest(this, command);
        request.setRestCallback(this);
        request.setId(REQUEST_PERSONS);
        executeRequest(request.call());
    }

    /**
     * Assigns task taskId to the person targetId, which is the member's target id from
     * REQUEST_PERSONS. The owner, owner type and task id come from ConstantPrFlow, so they must be
     * set before confirm is pressed; the organization is the entity context one.
     */
    private void choosePerson(long targetId, long taskId) {
        AssignTaskCommand command = new AssignTaskCommand();
        command.setOwnerId(ConstantPrFlow.chooseOwerId);
        command.setOrganizationId(EntityHelper.getEntityContextId());
        command.setId(taskId);
        command.setOwnerType(ConstantPrFlow.chooseOwnerType);
        command.setTargetId(targetId);
        AssignTaskRequest request = new AssignTaskRequest(this, command);
        request.setRestCallback(this);
        request.setId(REQUEST_CHOOSE_PERSONS);
        executeRequest(request.call());
    }

    /**
     * Namespace 1 is fixed here and in loadCategory and loadBuilding. The filter id is sent only
     * when non-zero, so 0 stands for no filter.
     */
    private void loadServiceType() {
        ListTaskCategoriesCommand command = new ListTaskCategoriesCommand();
        command.setNamespaceId(1);
        if (mTaskCategoryId != 0) {
            command.setTaskCategoryId(mTaskCategoryId);
        }
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, command);
        request.setRestCallback(this);
        request.setId(REQUEST_SERVICE_TYPE);
        executeRequest(request.call());
    }

    /**
     * Lists the categories under parentId, which is mIntentId from the launch extras.
     */
    private void loadCategory(long parentId) {
        ListTaskCategoriesCommand command = new ListTaskCategoriesCommand();
        command.setNamespaceId(1);
        command.setParentId(parentId);
        if (mTaskCategoryId != 0) {
            command.setTaskCategoryId(mTaskCategoryId);
        }
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, command);
        request.setRestCallback(this);
        request.setId(REQUEST_CATEGORY);
        executeRequest(request.call());
    }

    /**
     * Checks the user's privileges in the tapped community. The id and name are also stored on the
     * request object, so the REQUEST_PRIVILEGE handler reads the values that belong to this very
     * request.
     */
    final void loadPrivilege(long communityId, String communityName) {
        GetPrivilegesCommand command = new GetPrivilegesCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        command.setCommunityId(communityId);
        GetPrivilegesRequest request = new GetPrivilegesRequest(this, command);
        request.setId(REQUEST_PRIVILEGE);
        request.setCommunityId(communityId);
        request.setCommunityName(communityName);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Picks the community. With isInsteading true, or isInstead true, ConstantPrFlow.insteadOwnId
     * is used; the current community is used only when both flags are false. For example,
     * isInsteading false and isInstead true sends insteadOwnId.
     */
    private void loadBuilding() {
        ListBuildingCommand cmd = new ListBuildingCommand();
        if (ConstantPrFlow.isInsteading) {
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        } else if (!ConstantPrFlow.isInstead) {
            cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        } else {
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        }
        cmd.setNamespaceId(1);
        // null asks for the first page; after that, the anchor from the last reply is sent.
        cmd.setPageAnchor(mNextPageAnchor);
        ListPmBuildingRequest request = new ListPmBuildingRequest(this, cmd);
        request.setId(REQUEST_BUILDINGS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Uses the same community choice as loadBuilding, here to list one building's apartments. The
     * call gets setIgnoreHistory(true) and goes straight to RestRequestManager instead of through
     * executeRequest.
     */
    private void loadDoorplate(String buildingName) {
        ListApartmentByBuildingNameCommand cmd = new ListApartmentByBuildingNameCommand();
        if (ConstantPrFlow.isInsteading) {
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        } else if (!ConstantPrFlow.isInstead) {
            cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        } else {
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        }
        cmd.setBuildingName(buildingName);
        ListApartmentByBuildingNameRequest request = new ListApartmentByBuildingNameRequest(this, cmd);
        request.setId(REQUEST_DOORPLATE);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call() == null ? null : request.call().setIgnoreHistory(true), this);
    }

    /**
     * Only staff mode shows the confirm item. Every other listed mode returns true with it hidden,
     * and an unknown mode defers to the base menu after the inflate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_confirm);
        if (mType == TYPE_PERSON) {
            menuItem.setVisible(true);
        } else if (mType == TYPE_ASSIGN_NO_LOAD) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_ASSIGN) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_COMMUNITIES) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_SERVICE_TYPE) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_CATEGORY) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_CATEGORY_CHILDREN) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_DOORPLATE) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_RANGE) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_INSTEAD_COMMUNITY) {
            menuItem.setVisible(false);
        } else if (mType == TYPE_CHOOSE_DOORPLATE) {
            menuItem.setVisible(false);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    /**
     * Confirm sends the assignment for the first marked person. With nobody marked nothing is
     * sent, yet the press is still consumed.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isChoosen()) {
                    choosePerson(mDataList.get(i).getId(), ConstantPrFlow.chooseTaskId);
                    break;
                }
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Routes each reply by request id and rebuilds mDataList. At the end it sets the status view
     * from the adapter count: empty shows the empty state and returns false, otherwise the loaded
     * state and true. A null request or response returns false before anything changes.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null || response == null) {
            return false;
        }
        switch (request.getId()) {
            case REQUEST_COMMUNITIES:
                mDataList.clear();
                // A missing response or list leaves the list cleared and falls through to the
                // empty state below.
                if (((CommunityListCommunitiesBySceneRestResponse) response).getResponse() == null) {
                    break;
                } else if (((CommunityListCommunitiesBySceneRestResponse) response).getResponse().getDtos() == null) {
                    break;
                } else {
                    List<CommunityDTO> dtoList = ((CommunityListCommunitiesBySceneRestResponse) response).getResponse().getDtos();
                    Iterator iterator = dtoList.iterator();
                    while (iterator.hasNext()) {
                        CommunityDTO communityDTO = (CommunityDTO) iterator.next();
                        ChooseType type = new ChooseType();
                        // Rows carry only the id, 0 when null, and the name. The name is later
                        // passed to loadPrivilege as the community name.
                        type.setId(communityDTO.getId() == null ? 0 : communityDTO.getId());
                        type.setType(communityDTO.getName());
                        mDataList.add(type);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            case REQUEST_ORGANIZATION:
                mDataList.clear();
                if (((OrgListAllChildrenOrganizationsRestResponse) response).getResponse() == null) {
                    break;
                } else {
                    // Only the direct children of the returned organization tree are listed.
                    // Deeper levels stay in each row's object for the drill-down tap, as in the
                    // TYPE_ASSIGN_NO_LOAD branch of loadData.
                    OrganizationDTO organization = ((OrgListAllChildrenOrganizationsRestResponse) response).getResponse().getOrganizationMenu();
                    if (organization != null) {
                        List<OrganizationDTO> organizationDTOList = organization.getChildrens();
                        if (organizationDTOList != null && organizationDTOList.size() > 0) {
                            Iterator iterator = organizationDTOList.iterator();
                            while (iterator.hasNext()) {
                                OrganizationDTO dto = (OrganizationDTO) iterator.next();
                                ChooseType type = new ChooseType();
                                type.setId(dto.getId() == null ? 0 : dto.getId());
                                type.setType(dto.getName());
                                if (dto.getChildrens() == null) {
                                    type.setHaveChildren(false);
                                } else if (dto.getChildrens().size() > 0) {
                                    type.setHaveChildren(true);
                                    type.setObject(dto);
                                } else {
                                    type.setHaveChildren(false);
                                }
                                mDataList.add(type);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            case REQUEST_PERSONS:
                mDataList.clear();
                if (((ListOperatePersonnelsRestResponse) response).getResponse() == null) {
                    break;
                } else if (((ListOperatePersonnelsRestResponse) response).getResponse().getMembers() == null) {
                    break;
                } else {
                    List<OrganizationMemberDTO> dtoList = ((ListOperatePersonnelsRestResponse) response).getResponse().getMembers();
                    Iterator iterator = dtoList.iterator();
                    while (iterator.hasNext()) {
                        long id;
                        OrganizationMemberDTO dto = (OrganizationMemberDTO) iterator.next();
                        ChooseType type = new ChooseType();
                        // Rows are keyed by the member's target id, which becomes the
                        // AssignTaskCommand target; a null target id becomes 0.
                        if (dto.getTargetId() == null) {
                            id = 0;
                        } else {
                            id = dto.getTargetId();
                        }
                        type.setId(id);
                        type.setType(dto.getContactName());
                        // The value of getProccesingTaskCount is stored as the row's object, which
                        // the adapter receives with the list.
                        type.setObject(dto.getProccesingTaskCount());
                        mDataList.add(type);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            // After a successful assignment, the task details screen opens with the task, owner
            // and owner type from ConstantPrFlow. The list is cleared before the shared status
            // check below.
            case REQUEST_CHOOSE_PERSONS:
                mDataList.clear();
                TaskDetailsActivity.actionActivity(ChooseActivity.this, ConstantPrFlow.chooseTaskId, ConstantPrFlow.chooseOwerId, ConstantPrFlow.chooseOwnerType);
                break;
            // The previously chosen id is marked whether or not that type has children. Unlike
            // REQUEST_CATEGORY no DTO is stored, since a tap in this mode returns the row instead
            // of drilling.
            case REQUEST_SERVICE_TYPE:
                mDataList.clear();
                if (((ListTaskCategoriesRestResponse) response).getResponse() == null) {
                    break;
                } else if (((ListTaskCategoriesRestResponse) response).getResponse().getRequests() == null) {
                    break;
                } else {
                    List<CategoryDTO> categoryDTOList = ((ListTaskCategoriesRestResponse) response).getResponse().getRequests();
                    Iterator iterator = categoryDTOList.iterator();
                    while (iterator.hasNext()) {
                        long id;
                        CategoryDTO taskCategoryDto = (CategoryDTO) iterator.next();
                        if (taskCategoryDto.getId() == null) {
                            id = 0l;
                        } else {
                            id = taskCategoryDto.getId();
                        }
                        ChooseType type = new ChooseType();
                        type.setId(id);
                        type.setType(taskCategoryDto.getName());
                        if (id == mLastChoosenTypeId) {
                            type.setChoosen(true);
                        } else {
                            type.setChoosen(false);
                        }
                        // Only the flag is kept, and it becomes the returned type_is_have_children
                        // extra.
                        if (taskCategoryDto.getChildrens() == null) {
                            type.setHaveChildren(false);
                        } else if (taskCategoryDto.getChildrens().size() > 0) {
                            type.setHaveChildren(true);
                        } else {
                            type.setHaveChildren(false);
                        }
                        mDataList.add(type);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            case REQUEST_CATEGORY:
                mDataList.clear();
                if (((ListTaskCategoriesRestResponse) response).getResponse() == null) {
                    break;
                } else if (((ListTaskCategoriesRestResponse) response).getResponse().getRequests() == null) {
                    break;
                } else {
                    List<CategoryDTO> categoryDTOList = ((ListTaskCategoriesRestResponse) response).getResponse().getRequests();
                    Iterator iterator = categoryDTOList.iterator();
                    while (iterator.hasNext()) {
                        long id;
                        CategoryDTO taskCategoryDto = (CategoryDTO) iterator.next();
                        if (taskCategoryDto.getId() == null) {
                            id = 0l;
                        } else {
                            id = taskCategoryDto.getId();
                        }
                        ChooseType type = new ChooseType();
                        type.setId(id);
                        type.setType(taskCategoryDto.getName());
                        List<CategoryDTO> categoryList = taskCategoryDto.getChildrens();
                        if (categoryList == null) {
                            type.setHaveChildren(false);
                        } else if (categoryList.size() > 0) {
                            type.setHaveChildren(true);
                        } else {
                            type.setHaveChildren(false);
                        }
                        // A leaf matching mLastChoosenTypeId is marked and keeps no DTO. Every
                        // other row keeps its CategoryDTO, which the drill-down tap serializes
                        // when the row has children. Example: with mLastChoosenTypeId 12, a leaf
                        // with id 12 is marked, while a parent with id 12 is not.
                        if (id == mLastChoosenTypeId && !type.isHaveChildren()) {
                            type.setChoosen(true);
                        } else {
                            type.setObject(taskCategoryDto);
                            type.setChoosen(false);
                        }
                        mDataList.add(type);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            // Privileges are stored in ConstantPrFlow.permissionsList. The first one equal,
            // ignoring case, to the LISTALLTASK or LISTUSERTASK code opens TaskManageActivity with
            // the community stored on the request. It then returns true, which skips the status
            // update below.
            case REQUEST_PRIVILEGE:
                if (((GetPrivilegesRestResponse) response).getResponse() != null) {
                    ConstantPrFlow.permissionsList = ((GetPrivilegesRestResponse) response).getResponse().getPrivileges();
                    if (ConstantPrFlow.permissionsList != null && ConstantPrFlow.permissionsList.size() > 0) {
                        Iterator<String> privilegeIterator = ConstantPrFlow.permissionsList.iterator();
                        while (privilegeIterator.hasNext()) {
                            String privilege = privilegeIterator.next();
                            if (privilege.equalsIgnoreCase(PmTaskPrivilege.LISTALLTASK.getCode())
                                    || privilege.equalsIgnoreCase(PmTaskPrivilege.LISTUSERTASK.getCode())) {
                                GetPrivilegesRequest privilegesRequest = (GetPrivilegesRequest) request;
                                TaskManageActivity.actionActivity(ChooseActivity.this, privilegesRequest.getCommunityName(), privilegesRequest.getCommunityId());
                                return true;
                            }
                        }
                    }
                }
                // If no privilege matches, the response is empty, or the list is null, the user
                // sees this toast. The community list stays, so another community can be picked.
                ToastManager.showToastShort(this, "您没有该权限!");
                break;
            case REQUEST_BUILDINGS:
                // Read from the request's own command, so it is the anchor this page was asked
                // for, not the one about to be stored in mNextPageAnchor.
                Long nextPageAnchor = ((ListBuildingCommand) request.getCommand()).getPageAnchor();
                // The first page replaces the list, further pages are appended
                if (nextPageAnchor == null) {
                    mDataList.clear();
                }
                ListBuildingCommandResponse buildingCommandResponse = ((ListBuildingsRestResponse) response).getResponse();
                if (buildingCommandResponse == null) {
                    break;
                } else {
                    List<BuildingDTO> buildingDTOList = buildingCommandResponse.getBuildings();
                    if (CollectionUtils.isNotEmpty(buildingDTOList)) {
                        List<ChooseType> types = new ArrayList<>();
                        Iterator iterator = buildingDTOList.iterator();
                        while (iterator.hasNext()) {
                            long id;
                            BuildingDTO dto = (BuildingDTO) iterator.next();
                            ChooseType type = new ChooseType();
                            if (dto.getId() == null) {
                                id = 0;
                            } else {
                                id = dto.getId();
                            }
                            type.setId(dto.getId());
                            type.setType(dto.getBuildingName());
                            // The marked row keeps no DTO; all other rows keep theirs.
                            if (id == mLastChoosenTypeId) {
                                type.setChoosen(true);
                            } else {
                                type.setObject(dto);
                                type.setChoosen(false);
                            }
                            types.add(type);
                        }
                        mDataList.addAll(types);
                        mAdapter.notifyDataSetChanged();
                        // Example: the first call sends null, clears the list and gets anchor 40
                        // back, so the footer goes Idle. Scrolling to the end sends 40, that page
                        // is appended, and a null anchor in its reply sets TheEnd, after which
                        // onScroll stops loading. An empty page changes neither the anchor nor the
                        // footer here.
                        mNextPageAnchor = buildingCommandResponse.getNextPageAnchor();
                        if (mNextPageAnchor != null) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    }
                    break;
                }
            // Apartments of one building, keyed by address id (0 when null). The row matching
            // mLastChoosenTypeId is marked, and the rest keep their DTO.
            case REQUEST_DOORPLATE:
                mDataList.clear();
                if (((ListCommunityApartmentsByBuildingNameRestResponse) response).getResponse() == null) {
                    break;
                } else {
                    List<ApartmentDTO> apartmentDTOList = ((ListCommunityApartmentsByBuildingNameRestResponse) response).getResponse().getApartmentList();
                    if (apartmentDTOList == null) {
                        break;
                    } else {
                        Iterator iterator = apartmentDTOList.iterator();
                        while (iterator.hasNext()) {
                            long id;
                            ApartmentDTO dto = (ApartmentDTO) iterator.next();
                            ChooseType type = new ChooseType();
                            if (dto.getAddressId() == null) {
                                id = 0l;
                            } else {
                                id = dto.getAddressId();
                            }
                            type.setId(id);
                            type.setType(dto.getApartmentName());
                            if (id == mLastChoosenTypeId) {
                                type.setChoosen(true);
                            } else {
                                type.setObject(dto);
                                type.setChoosen(false);
                            }
                            mDataList.add(type);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            default:
                break;
        }
        if (mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return false;
        }
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    /**
     * A failed privilege check leaves the community list on screen, so another community can be
     * tried. Any other failure shows the failed state, which has no retry because of the setting
     * in initView.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        hideProgress();
        if (request.getId() != REQUEST_PRIVILEGE) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    /**
     * Only building mode tracks request state. Running shows the footer as loading, done sets it
     * idle, and quit switches the whole screen to the failed state.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (mType == TYPE_RANGE) {
            switch (state) {
                case QUIT:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 0 and 1 are the platform's idle and touch-scroll states. The fling state, 2, leaves the flag
     * as it was, so a fling that follows a drag still counts as user scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case 0:
                isUserOperation = false;
                break;
            case 1:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    /**
     * This listener is registered only in TYPE_RANGE, where mLoadingFooter exists. The
     * header-plus-footer check skips a list that holds only those rows: with one footer and no
     * header, totalItemCount 1 equals that count, so nothing loads.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page of buildings once the user has scrolled to the end of the list
        if (isUserOperation
                && mLoadingFooter.getState() != LoadingFooter.State.Loading
                && mLoadingFooter.getState() != LoadingFooter.State.TheEnd
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            // Calls loadBuilding directly rather than loadData, so the rows already shown are kept
            // and the reply is appended. The RUNNING state then sets the footer to Loading, which
            // blocks repeat requests.
            loadBuilding();
        }
    }
}
