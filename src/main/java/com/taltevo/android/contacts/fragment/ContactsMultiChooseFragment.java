/*
 * Shows the address book as a checkable contact list inside ContactsMultiChooseActivity and keeps
 * the host's picked-member list in step with check taps. On view creation the scene type picks a
 * resident or enterprise layout. Resident scenes load contacts straight away. Enterprise scenes
 * first fetch the top department, set currentOrganizationId from it, and then load the
 * organization tree, the contacts and the watermark info. Contacts arrive through ContactHelper's
 * local and network callbacks, and are reloaded from ContactCache whenever the contact cache URI
 * is marked dirty. In enterprise scenes, tapping the title opens a popup of department levels, and
 * a pick there reloads contacts for that department.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.groups.ApartmentMultiChooseFragment;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.fragment.SharePrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 多选的通讯录页面
 */
public class ContactsMultiChooseFragment extends BaseFragment implements RestCallback,
        ContactsMultiChooseActivity.ContainerListener, ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener {

    private static final String TAG = ContactsMultiChooseFragment.class.getSimpleName();


    /**
     * SECTION and TOP_DEPARTMENT are the ids set on the REST requests, so onRestComplete can tell
     * the organization-tree response from the top-department response.
     */
    private static final int CONTACTS = 0;
    private static final int SECTION = 1;
    private static final int TOP_DEPARTMENT = 2;
    //分享到我的小组 requestcode
    private static final int SHARE_TO_GROUP = 3;

    ContactWidget mContactWidget;
    AppCompatActivity mActivity;
    /**
     * updateUI uses this to move cache results from its background task back to the looper this
     * handler was created on, where the widget is touched.
     */
    Handler mHandler = new Handler();
    TextView mTvTitle;
    /**
     * Host screen type. NORMAL or SHARE decides the options menu and the starting path for the
     * department levels.
     */
    ContactsMultiChooseActivity.Type mType;
    private View mHeader;
    private View mLayoutApartmentHeader;
    private TextView mTvMemberCount;
    //显示联系人总数
    private TextView mTvContactsCount;
    /**
     * Picked members; onCreate replaces this with the host activity's list. onItemCheck adds and
     * removes Contact entries here, and clearChoose empties it.
     */
    ArrayList<Object> mSelectedList = new ArrayList<Object>();
    private ApartmentMultiChooseFragment mFragmentApartment;
    /**
     * Ids from the host, handed to the widget through setAttachList in initViews.
     */
    private ArrayList<String> mAttachMemberIds = new ArrayList<>();
    private boolean mSelfCheckable = false;
    private String mActionBarTitle;
    private TextView mTvListTitle;
    private SceneType mCurrentSceneType;
    //尾部统计视图
    private View mFooter;
    /**
     * Both ui builders also treat a null mode as multi-choose.
     */
    ContactsMultiChooseActivity.ChooseMode mChooseMode = ContactsMultiChooseActivity.ChooseMode.MULTI;
    private ViewGroup mContainer;
    private String mWaterMask;

    //当前组织id
    Long currentOrganizationId = EntityHelper.getEntityContextId();
    /**
     * Maps organization id to display name. classification fills it from the tree levels it scans,
     * and the section refresh listener reads it to title the bar with the picked department.
     */
    Map<Long, String> mOrganizationNameList = new HashMap<>();
    /**
     * Top department, taken from the per-user cache or the TOP_DEPARTMENT response. In NORMAL mode
     * its path seeds the department levels.
     */
    OrganizationDTO mOrganizationDTO;
    /**
     * Organization tree. The title arrow, expand and collapse only take effect when it has more
     * than one top-level entry.
     */
    OrganizationTreeDTO mTreeDTO;
    /**
     * Starts true and stays true when the scene type is null. initToolbar sets it false for
     * enterprise-type scenes, which switches onViewCreated to the top-department path and enables
     * the title popup.
     */
    boolean isFamily = true;

    SectionSelectView mSectionSelectView;
    PopupWindow mPopupWindow;
    /**
     * Guards against rebuilding the levels on every title tap. They are built once, on the first
     * tap after the tree exists; later picks rebuild them through the refresh listener.
     */
    private boolean mSectionLevelsBuilt = false;

    /**
     * Registered in initListeners and unregistered in onDestroyView, so it lives as long as the
     * view.
     */
    private ChangeNotifier mNotifier;

    public ContactsMultiChooseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ContactsMultiChooseActivity host, every field keeps its default: MULTI mode,
        // an empty selection, no apartment fragment and mType left null.
        if (getActivity() == null || !(getActivity() instanceof ContactsMultiChooseActivity)) {
            return;
        }

        ContactsMultiChooseActivity activity = (ContactsMultiChooseActivity) getActivity();
        mActionBarTitle = activity.getActionBarTitle();
        mSelfCheckable = activity.isSelfCheckable();
        mSelectedList = activity.getAddedMemberList();
        mAttachMemberIds = activity.getAttachMemberIdList();
        mChooseMode = activity.getChooseMode();
        mFragmentApartment = (((ContactsMultiChooseActivity) getActivity()).fragmentApartment);
        // Removed again in onDestroy. While registered, taps on the host's container entries reach
        // onContainerItemClick.
        activity.addContactContainerListener(this);
        mType = activity.getType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is assigned here, so every method that uses it needs the view to have been
        // created.
        mActivity = (AppCompatActivity) getActivity();
        return inflater.inflate(R.layout.fragment_contacts_multi_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        // initViews must run first, because initToolbar inside it settles isFamily, which picks
        // the load path here.
        if (!this.isFamily) {
            getContactTopDepartment();
        } else {
            listContactsByScene();
        }
    }

    /**
     * Opens the department popup under the custom toolbar view and swaps the title arrow to the
     * unfold icon. It does nothing unless the tree has more than one top-level entry, the same
     * condition under which the title gets an arrow at all. mSectionSelectView and mPopupWindow
     * are only built by the title click listener.
     */
    public void expand() {
        if (mTreeDTO == null || mTreeDTO.getTrees() == null || !(mTreeDTO.getTrees().size() > 1)) {
            return;
        }

        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());
        Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Reverse of expand, with the same guard: collapses the level view, dismisses the popup and
     * restores the fold icon. It runs from explicit calls, from the popup's dismiss listener and
     * from taps on its background.
     */
    public void collapse() {
        if (mTreeDTO == null || mTreeDTO.getTrees() == null || !(mTreeDTO.getTrees().size() > 1)) {
            return;
        }

        mSectionSelectView.collapse();
        mPopupWindow.dismiss();
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is hidden while the apartment fragment is shown. When it is shown again,
        // the apartment title is replaced with the host's title.
        if (hidden) {
            return;
        }
        setTitle(mActionBarTitle);
    }

    @Override
    public void onDestroyView() {
        if (null != mNotifier) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    /**
     * The network listener is only active between resume and pause, so reconnect reloads happen
     * only while the fragment is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册网络状态监听
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        //取消注册网络状态监听
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ((ContactsMultiChooseActivity) getActivity()).removeContactsContainerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SHARE_TO_GROUP is handled. A cancelled pick keeps the screen open. An OK with no
        // intent finishes without a result. An OK whose intent lacks the ShareContact list keeps
        // the screen open. Otherwise the intent is passed back unchanged as the host's result
        // before finishing.
        switch (requestCode) {
            case SHARE_TO_GROUP:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data == null) {
                    mActivity.finish();
                    return;
                }
                ArrayList<ShareToContactsActivity.ShareContact> shareContacts = (ArrayList<ShareToContactsActivity.ShareContact>) data.getSerializableExtra(ShareToContactsActivity.class.getName());
                if (shareContacts == null) {
                    return;
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
                break;
        }
    }

    private void initViews() {
        initToolbar();
        mContainer = (ViewGroup) findViewById(R.id.layout_container);

        //header
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_add_group_member, null);
        mLayoutApartmentHeader = mHeader.findViewById(R.id.layout_apartment_header);
        mTvListTitle = (TextView) mHeader.findViewById(R.id.tv_count_title);
        mTvMemberCount = (TextView) mHeader.findViewById(R.id.tv_member_count);
        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);

        //判断当前场景   居民  或者是   企业用户
        if (mCurrentSceneType != null) {
            // initToolbar resolved the scene type just above. When it is null, no widget is built
            // and nothing is added to the container.
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    uiForResident();
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    uiForEnterprise();
                    break;
            }
            mContactWidget.addFooter(mFooter);
            mContactWidget.setIndexBarVisibility(true);
            mContactWidget.setAttachList(mAttachMemberIds);
            mContainer.addView(mContactWidget.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // An empty map sets up the list and the footer count before any contacts load.
            Map<String, List<Contact>> map = new HashMap<>();
            updateContactWidget(map);

            // The watermark starts from ContactHelper's local text and is replaced once
            // getCurrentContactRealInfo returns.
            mWaterMask = ContactHelper.getWaterMarkText(mActivity);
            ContactHelper.setWaterMarkText(mWaterMask, mContainer);
        }

    }

    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        int layout = R.layout.contacts_index_toolbar;
        actionBar.setCustomView(layout);

        View v = actionBar.getCustomView();
        mTvTitle = (TextView) v.findViewById(R.id.title);
        mTvTitle.setText(R.string.contacts_title);

        // The scene type is read here rather than in onCreate, so initViews depends on initToolbar
        // running first. A null result leaves isFamily at its default of true.
        mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
        if (mCurrentSceneType != null) {
            switch (mCurrentSceneType) {
                case DEFAULT:
                case FAMILY:
                    this.isFamily = true;
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    this.isFamily = false;
                    break;
            }
        }
    }

    public void initListeners() {
        mTvTitle.setOnClickListener(mMildClickListener);
        mHeader.findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);
        // mContactWidget exists only when initViews found a scene type.
        if (mContactWidget != null) {
            mContactWidget.setOnItemListener(mOnItemListener);
        }

        // Any change on the CONTACT cache URI calls onContentDirty, which reloads the list from
        // ContactCache.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTACT, this)
                .register();
    }

    /**
     * Runs once getContactTopDepartment has settled the organization id. It fetches the tree only
     * for enterprise scenes that don't have it yet, then loads contacts for currentOrganizationId
     * and refreshes the watermark.
     */
    private void initData() {
        if (mTreeDTO == null && !this.isFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();
        getCurrentContactRealInfo();
    }

    private void uiForResident() {
        mTvListTitle.setText(R.string.contacts_neighbor_list);
        mLayoutApartmentHeader.setVisibility(View.VISIBLE);
        // A null choose mode falls back to multi-choose, the same as MULTI.
        ContactViewType type = null;
        if (mChooseMode == null) {
            type = ContactViewType.NEIGHBOR_MULTICHOOSE;
        } else {
            if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                type = ContactViewType.NEIGHBOR_SINGLECHOOSE;
            } else {
                type = ContactViewType.NEIGHBOR_MULTICHOOSE;
            }
        }
        mContactWidget = new ContactWidget(getActivity(), type, mSelfCheckable);
    }

    private void uiForEnterprise() {
        //企业用户不需要小区按钮
        mTvListTitle.setText(R.string.contacts_colleague);
        mLayoutApartmentHeader.setVisibility(View.GONE);
        // Same mode mapping as uiForResident, but with the enterprise view types.
        ContactViewType type = null;
        if (mChooseMode == null) {
            type = ContactViewType.ENTERPRISECONTACT_MULTICHOOSE;
        } else {
            if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                type = ContactViewType.ENTERPRISECONTACT_SINGLECHOOSE;
            } else {
                type = ContactViewType.ENTERPRISECONTACT_MULTICHOOSE;
            }
        }
        mContactWidget = new ContactWidget(getActivity(), type, mSelfCheckable);
    }

    /**
     * Builds the same command as listContactsByScene, scene token plus currentOrganizationId, so
     * updateUI looks up ContactCache under the key of the request for the organization shown now.
     * If one command changes, the other must change with it.
     */
    final String generateApiKey() {
        ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setOrganizationId(this.currentOrganizationId);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), command);
        return request.getApiKey();
    }

    /**
     * ContactHelper chooses between a local map (loadFromLocal) and a network call
     * (loadFromNetWord) and reports back through this fragment.
     */
    final void listContactsByScene() {
        ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setOrganizationId(this.currentOrganizationId);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), command);
        ContactHelper.loadContactList(getActivity(), request, this);
    }

    /**
     * Seeds mTreeDTO from the copy saved under the request's API key plus the user id, so each
     * user keeps a separate copy. Online it always requests. Offline it requests only when the
     * cached tree is missing, has no trees or has a single one. With a usable cached tree offline,
     * it shows the fold arrow and, when the top department name is known, puts that name in the
     * title. Responses arrive in onRestComplete under SECTION.
     */
    final void listAllTreeOrganizations(){
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(SECTION);
        request.setRestCallback(this);

        String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
        mTreeDTO = GsonHelper.fromJson(json, OrganizationTreeDTO.class);
        if (NetHelper.isNetworkConnected(mActivity)) {
            executeRequest(request.call());
        } else {
            if (mTreeDTO == null) {
                executeRequest(request.call());
            } else {
                if (mTreeDTO.getTrees() == null) {
                    executeRequest(request.call());
                } else {
                    if (mTreeDTO.getTrees().size() > 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvTitle.setCompoundDrawables(null, null, drawable, null);
                        if (mOrganizationDTO == null) {
                            return;
                        }

                        if (mOrganizationDTO.getName() == null) {
                            return;
                        }
                        mTvTitle.setText(mOrganizationDTO.getName());
                    } else {
                        executeRequest(request.call());
                    }
                }
            }
        }
    }

    /**
     * Entry point for enterprise scenes and for reconnects. It seeds mOrganizationDTO from the
     * per-user cache. Online it always requests and continues in onRestComplete under
     * TOP_DEPARTMENT. Offline, a cached department sets currentOrganizationId and calls initData
     * at once, and only a missing cache forces a request.
     */
    final void getContactTopDepartment(){
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);

        String json = LocalPreferences.getString(mActivity, request.getApiKey() +  LocalPreferences.getUid(mActivity), "");
        mOrganizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
        if (NetHelper.isNetworkConnected(mActivity)) {
            executeRequest(request.call());
        } else {
            if (mOrganizationDTO != null) {
                this.currentOrganizationId = mOrganizationDTO.getId();
                initData();
            } else {
                executeRequest(request.call());
            }
        }
    }

    /**
     * 获取当前登录用户的联系人信息并更新水印
     */
    public void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest getRelevantContactInfoRequest = new GetRelevantContactInfoRequest(mActivity, command);
        // Uses its own callback instead of the fragment's, so this response never reaches
        // onRestComplete's id switch. Errors and empty responses leave the current watermark in
        // place.
        getRelevantContactInfoRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse resp = (UserGetRelevantContactInfoRestResponse) response;
                if (resp.getResponse() == null) {
                    return false;
                }
                SceneContactV2DTO currentContact = resp.getResponse();
                mWaterMask = ContactHelper.parseWaterMarkText(currentContact);
                ContactHelper.setWaterMarkText(mWaterMask, mContainer);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(getRelevantContactInfoRequest.call());
    }

    /**
     * Reads ContactCache off the main thread and hands the map to updateContactWidget through
     * mHandler. If the current member is no longer active in the organization, the list is cleared
     * with an empty map instead. A detached fragment, a finishing activity or a missing cache
     * entry ends the task without touching the UI.
     */
    private void updateUI() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object o, Object... params) {

                if (!EntityHelper.isCurrentMemberActive()) {
                    //如果加入的组织被踢,则更新ui为空.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            updateContactWidget(new TreeMap<String, List<Contact>>());
                        }
                    });
                    return null;
                }

                // The lock on the fragment keeps overlapping refreshes from reading the cache at
                // the same time. isAdded is checked again in each posted runnable because the
                // fragment can detach before it runs.
                synchronized (ContactsMultiChooseFragment.this) {
                    if (!isAdded()) {
                        return null;
                    }

                    if (getActivity().isFinishing()) {
                        return null;
                    }
                    //获取通讯录的缓存并更新ui
                    final Map<String, List<Contact>> map = ContactCache.getDataMap(getActivity(), generateApiKey());
                    if (map == null) {
                        return null;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            updateContactWidget(map);
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o, Object o1) {

            }
        });
    }

    /**
     * A null map is replaced with an empty one, so the widget always receives a map and the footer
     * shows the widget's resulting count. Without a widget nothing happens.
     */
    final void updateContactWidget(Map<String, List<Contact>> map) {
        if (mContactWidget == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<String, List<Contact>>();
        }
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(map);
        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    /**
     * ContactsMultiChooseActivity的底部容器条目点击事件
     *
     * @param item
     */
    @Override
    public void onContainerItemClick(Object item) {
        if (mContactWidget == null) {
            return;
        }

        // Only Contact entries are unchecked in the widget; other entry kinds from the host's
        // container are ignored here.
        if (!(item instanceof Contact)) {
            return;
        }
        mContactWidget.unCheckContact(((Contact) item));
    }

    /**
     * 更新通讯录广播监听
     *
     * @param uri
     */
    @Override
    public void onContentDirty(Uri uri) {
        // The URI is not checked, because the notifier registered in initListeners only watches
        // the CONTACT cache URI.
        updateUI();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id set on each request: SECTION for the organization tree,
        // TOP_DEPARTMENT for the top department. Every branch returns true.
        switch (request.getId()){
            case SECTION:
                ListAllTreeOrganizationsRestResponse listAllTreeOrganizationsResponse = (ListAllTreeOrganizationsRestResponse)response;
                mTreeDTO = listAllTreeOrganizationsResponse.getResponse();
                // A missing tree, missing children or a single top-level entry ends here without
                // caching, so the title gets no arrow and expand and collapse stay inert.
                if (mTreeDTO == null) {
                    return true;
                }
                if (mTreeDTO.getTrees() == null) {
                    return true;
                }
                if (!(mTreeDTO.getTrees().size() > 1)) {
                    return true;
                }
                // Only a tree with at least two entries is saved, which is the same condition
                // listAllTreeOrganizations checks offline before trusting the cache.
                LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvTitle.setCompoundDrawables(null, null, drawable, null);
                if (mCurrentSceneType == null) {
                    return true;
                }
                // Enterprise-type scenes replace the default contacts title with the top
                // department name once it is known.
                switch (mCurrentSceneType) {
                    case PM_ADMIN:
                    case PARK_TOURIST:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                        if (mOrganizationDTO == null || mOrganizationDTO.getName() == null) {
                            return true;
                        }
                        mTvTitle.setText(mOrganizationDTO.getName());
                        break;
                }
                break;
            case TOP_DEPARTMENT:
                GetContactTopDepartmentRestResponse topDepartmentResponse = (GetContactTopDepartmentRestResponse)response;
                mOrganizationDTO = topDepartmentResponse.getResponse();
                // Without a top department, initData still runs with whatever
                // currentOrganizationId already holds, which is initially the entity context id.
                if (mOrganizationDTO == null) {
                    initData();
                    return true;
                }
                // The department is cached per user before its id becomes the current
                // organization, so an offline start can skip this request.
                LocalPreferences.saveString(mActivity, request.getApiKey() +  LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
                this.currentOrganizationId = mOrganizationDTO.getId();
                initData();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:

                break;
        }
    }

    /**
     * 清除已经选择列表
     */
    public void clearChoose() {
        // Unchecks every Contact of the selection in the widget, then empties the list, which
        // drops non-Contact entries as well.
        if (mSelectedList == null) {
            return;
        }

        for (Object model : mSelectedList) {
            if (model == null) {
                continue;
            }
            if (!(model instanceof Contact)) {
                continue;
            }

            mContactWidget.unCheckContact((Contact) model);
        }
        mSelectedList.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only NORMAL and SHARE inflate a menu. In enterprise-type scenes the apartment item stays
        // in the menu but is blanked and disabled.
        switch (mType) {
            case NORMAL:
                inflater.inflate(R.menu.menu_contacts_action_nc, menu);
                if (mCurrentSceneType == null) {
                    break;
                }
                switch (mCurrentSceneType) {
                    case DEFAULT:
                    case FAMILY:
                        break;
                    case PM_ADMIN:
                    case PARK_TOURIST:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                        MenuItem menuItem = menu.findItem(R.id.menu_main_msg_to_apartment);
                        menuItem.setTitle(null);
                        menuItem.setEnabled(false);
                        break;
                }
                break;
            case SHARE:
                inflater.inflate(R.menu.menu_contacts_share, menu);
                break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the private group picker; its result comes back through onActivityResult under
            // SHARE_TO_GROUP.
            case R.id.menu_action_nc:
                SharePrivateGroupListFragment.actionActivityForResult(this, SHARE_TO_GROUP);
                break;
            case R.id.menu_main_msg_to_apartment:
                if (mFragmentApartment == null) {
                    break;
                }
                // Switches to the apartment picker in the host's container. It is added on first
                // use, this fragment is hidden rather than removed, and onHiddenChanged restores
                // the title when this fragment returns.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (!mFragmentApartment.isAdded()) {
                    transaction.add(R.id.container, mFragmentApartment, ApartmentMultiChooseFragment.class.getName());
                }
                transaction.hide(ContactsMultiChooseFragment.this);
                transaction.show(mFragmentApartment);
                transaction.commit();
                setTitle(R.string.contacts_neighbor_apartment);
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    final void classification(String organizationPath) {
        if (organizationPath == null) {
            organizationPath = "/*";
        } else {
            if (organizationPath.length() < 1) {
                organizationPath = "/*";
            }
        }


        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u4e2d...");
            this.listAllTreeOrganizations();
        } else {
            mSectionSelectView.clear();
            if (mTreeDTO != null) {
                List<OrganizationTreeDTO> list = mTreeDTO.getTrees();
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String path = mTreeDTO.getPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // Depth starts at the number of segments in the tree's own path. Example: tree
                // path /1 and organizationPath /1/5/9 give index 1 and endIndex 3. The loop looks
                // for 5 among the root's children, then for 9 among 5's children, and at index 3
                // adds 9's children with no match required.
                String[] pathArray = path.substring(1, path.length()).trim().split("/");
                int index = pathArray.length;
                String[] stringArray = organizationPath.substring(1, organizationPath.length()).trim().split("/");
                int endIndex = stringArray.length;
                if (index == endIndex) {
                    index = index - 1;
                }
                while (list != null && index <= endIndex) {
                    int size = list.size();
                    if (size <= 1) {
                        break;
                    }
                    for (int i = 0; i < size; i++) {
                        OrganizationTreeDTO dto = list.get(i);
                        // Names are recorded for each entry scanned, so refresh can title the bar
                        // for a department picked from any shown level.
                        if (!mOrganizationNameList.containsKey(dto.getOrganizationId())) {
                            mOrganizationNameList.put(dto.getOrganizationId(), dto.getOrganizationName());
                        }

                        // A new list model is built for each entry scanned. Only the matching
                        // entry's model is added, or, if nothing matches, the last entry's model.
                        ContactSectionList model = ContactsUtil.createSectionListRank1(mActivity);

                        if (index < endIndex) {
                            if (stringArray[index].equals(dto.getOrganizationId().toString())) {
                                model.currentSelectedPosition = i;
                                model.dtoList = list;
                                mSectionSelectView.addSectionList(model);
                                list = dto.getTrees();
                                break;
                            }
                        }

                        // Reaching the last entry without a match adds the whole level with its
                        // default selection and clears list, which ends the loop.
                        if (i == size - 1) {
                            model.dtoList = list;
                            mSectionSelectView.addSectionList(model);
                            list = null;
                        }
                    }
                    index++;
                }
            }
            mSectionSelectView.updateUI();
        }

    }

    /**
     * 缓存中获取到的
     * @param map
     */
    @Override
    public void loadFromLocal(Map<String, List<Contact>> map) {
        // Called by ContactHelper.loadContactList when it already holds a map for the request.
        updateContactWidget(map);
    }

    /**
     * 服务器请求的
     * @param request
     */
    @Override
    public void loadFromNetWord(RestRequestBase request) {
        // ContactHelper hands the request back so it is sent through this fragment's
        // executeRequest.
        executeRequest(request.call());
    }


    /**
     * Handles a pick in the level popup. It rebuilds the levels for the picked department's path
     * and makes that department the current organization. A department with more than one child
     * keeps the popup open so a deeper level can be picked. Otherwise contacts reload for it, the
     * title takes its recorded name and the popup collapses. When the pick has no children at all,
     * the first level's selection is also reset to its first entry.
     */
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {

        @Override
        public void refresh(OrganizationTreeDTO current, OrganizationTreeDTO previous) {
            String path = current.getPath();
            classification(path);
            currentOrganizationId = current.getOrganizationId();
            if (current.getTrees() != null && current.getTrees().size() > 1) {
                return;
            }
            listContactsByScene();
            mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
            collapse();
            SectionList sectionList = mSectionSelectView.getItem(0);
            if (current.getTrees() == null) {
                sectionList.currentSelectedPosition = 0;
            }
            mSectionSelectView.updateUI();
        }

    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.title:
                    // Resident scenes have no department popup, so the title ignores taps.
                    if (isFamily) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // The popup is built lazily on the first tap. It is sized to the display
                    // height minus the status bar and the action bar, so it covers the area under
                    // the toolbar. A tap on its dimmed background, or any dismiss, collapses it.
                    if (mSectionSelectView == null) {
                        mSectionSelectView = new SectionSelectView(mActivity);
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                        RelativeLayout relativeLayout = new RelativeLayout(mActivity);

                        int w = StaticUtils.getDisplayWidth();
                        int h = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity()) - getSupportActionBar().getHeight();
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
                        relativeLayout.setLayoutParams(params);
                        relativeLayout.addView(mSectionSelectView.getRecyclerView());

                        mPopupWindow = new PopupWindow(relativeLayout, StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity()) - getSupportActionBar().getHeight(), true);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                collapse();
                            }
                        });
                        relativeLayout.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                collapse();
                            }
                        });
                    }
                    // Levels are built only once, after the tree exists. NORMAL starts from the
                    // top department's path; SHARE starts from an empty path, so only the top
                    // level is listed.
                    if (!mSectionLevelsBuilt && mTreeDTO != null) {
                        mSectionLevelsBuilt = true;
                        switch (mType){
                            case NORMAL:
                                classification(mOrganizationDTO == null ? "" :  mOrganizationDTO.getPath());
                                break;
                            case SHARE:
                                classification("");
                                break;
                        }
                    }
                    // Toggles the popup. When the tree is not loaded yet, the tap requests it
                    // instead of opening an empty popup.
                    if (mSectionSelectView.isExpand()) {
                        collapse();
                    } else {
                        if (mTreeDTO == null) {
                            listAllTreeOrganizations();
                        } else {
                            expand();
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    };

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean connected) {
            // On reconnect, restarts from the top department only when the widget is absent or
            // empty. This path is taken for resident scenes too.
            if (!connected) {
                return;
            }

            if (mContactWidget != null && mContactWidget.getCount() > 0) {
                return;
            }

            getContactTopDepartment();
        }
    };

    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener<Contact>() {
        @Override
        public void onItemClick(int position, long id, Contact data) {

        }

        @Override
        public void onItemCheck(int position, Contact data, boolean isChecked) {

            // Entries without a Contact or without an id are ignored. A tap on a picked contact
            // removes it from mSelectedList, unchecks it and reports it to the host through
            // subViewByModel. Otherwise the contact is added, checked and reported through
            // addView.
            if (data == null) {
                return;
            }

            if (data.getId() == null) {
                return;
            }

            if (mSelectedList.contains(data)) {
                mSelectedList.remove(data);
                mContactWidget.unCheckContact(data);
                if (!(getActivity() instanceof ContactsMultiChooseActivity)) {
                    return;
                }

                ((ContactsMultiChooseActivity) getActivity()).subViewByModel(data);
            } else {
                // In SINGLE mode the list is emptied before the add, so it holds only the latest
                // pick.
                if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                    mSelectedList.clear();
                }
                mSelectedList.add(data);
                mContactWidget.checkContact(data);
                if (!(getActivity() instanceof ContactsMultiChooseActivity)) {
                    return;
                }

                ((ContactsMultiChooseActivity) getActivity()).addView(data);
            }

        }

        @Override
        public void onItemLongClick(int position, long id, Contact data) {

        }
    };



}
