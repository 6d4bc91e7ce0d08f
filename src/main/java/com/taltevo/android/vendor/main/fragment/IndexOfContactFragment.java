/*
 * Shows a searchable, indexed contact list for the current scene and, in enterprise and property
 * scenes, lets the user narrow it to one department of an organization tree. onViewCreated builds
 * the views, then lists contacts directly for resident scenes or first resolves a top department.
 * That department feeds initData, which may fetch the organization tree and then lists contacts.
 * Contact loading goes through ContactHelper, which either returns a cached section map
 * (loadFromLocal) or hands back a request to execute (loadFromNetWord). Search text, cache-change
 * notices and context changes all end in updateUI, which builds the map off the UI thread and
 * pushes it into ContactWidget. currentOrganizationId is shared by the load request and the cache
 * key, so every path that changes it also reloads.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the app context listener, the REST callback for the tree and top-department requests,
 * the contact-cache content listener and the contact-list load listener, so one instance receives
 * all of these events.
 */
public class IndexOfContactFragment extends BaseFragment implements
		TaltevoApp.OnContextChangedListener, RestCallback, ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener {

	private static final String TAG = IndexOfContactFragment.class.getName();

	/**
	 * Request ids that onRestComplete switches on to tell an organization-tree response (SECTION)
	 * from a top-department response (TOP_DEPARTMENT).
	 */
	private static final int SECTION = 1;
	private static final int TOP_DEPARTMENT = 2;
	/**
	 * Holds an OrganizationDTO as JSON, parsed in parseArguments; when present it fixes the
	 * organization and skips the top-department lookup.
	 */
	public static final String KEY_ORGANIZATION = "key_organization";
	/**
	 * actionActivity sets this to false, which makes onCreateView skip the top padding it applies
	 * in the default (true) case.
	 */
	public static final String KEY_INDEX = "key_index";

	ContactWidget mContactWidget;
	CleanableEditText mEtSearch;
	private View mFooter;
	private View mView;

	TextView mTvContactsCount;
	private TextView mTvTitle;
	PopupWindow mPopupWindow;
	SectionSelectView mSectionSelectView;
	AppCompatActivity mActivity;
	/**
	 * Watermark text, first computed from the activity in initViews and replaced when the
	 * relevant-contact-info response arrives; it is passed on to ContactInfoFragment.
	 */
	private String mWaterMask;
	private Animation mAnimFadeIn = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in);
	private Animation mAnimFadeOut = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out);
	/**
	 * The 0.5f delay staggers each child's fade by half the animation's duration, per
	 * LayoutAnimationController.
	 */
	private LayoutAnimationController mAnimControllerFadeIn = new LayoutAnimationController(mAnimFadeIn,0.5f);
	private LayoutAnimationController mAnimControllerFadeOut = new LayoutAnimationController(mAnimFadeOut,0.5f);
	private LinearLayout mLinearContactList;

	/**
	 * Organization tree from the cached JSON or the SECTION response; expand, collapse and
	 * classification depend on it, and the first two act only when it has more than one subtree.
	 */
	OrganizationTreeDTO mTreeDTO;
	OrganizationDTO mOrganizationDTO;

	Handler mHandler = new Handler();
	/**
	 * Current search text; updateUI reads it at the start of each run, and empty means show the
	 * whole list or the selected section.
	 */
	String mKeyword = "";

	/**
	 * Starts as the entity context id and is replaced by the argument organization, the top
	 * department or a section pick; it goes into both the list request and the cache key.
	 */
	private Long currentOrganizationId = EntityHelper.getEntityContextId();
	/**
	 * Id-to-name map filled while walking the tree in classification, used later for the title and
	 * the search hint.
	 */
	private Map<Long, String> mOrganizationNameList = new HashMap<>();
	public boolean mIndex = true;
	private ChangeNotifier mNotifier;
	/**
	 * Defaults to true and is set to false by initToolbar for property and enterprise scenes,
	 * which decides whether onViewCreated lists contacts at once or resolves a department first.
	 */
	boolean isFamily = true;
	private SceneType mCurrentSceneType;
	/**
	 * True only between onResume and onPause, so cache-change notices are ignored while the
	 * fragment is not in front.
	 */
	private boolean isResume = false;
	private Object mCurrentContactRealInfo;

	public IndexOfContactFragment() {
	}

	public static IndexOfContactFragment newInstance() {
		IndexOfContactFragment fragment = new IndexOfContactFragment();
		return fragment;
	}

	public static void actionActivity(Context context, Bundle args) {
		// Writes into the caller's bundle, so args must be non-null and the caller sees KEY_INDEX
		// set to false afterwards.
		args.putBoolean(KEY_INDEX, false);
		FragmentLaunch.launch(context, IndexOfContactFragment.class.getName(), args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_index_contact, container, false);
		parseArguments();
		mActivity = (AppCompatActivity) getActivity();

		// Only the default (index) mode pads the root view so the list starts below the bars; the
		// non-index mode keeps the layout unpadded.
		if(!mIndex){

		}else {
			// From KitKat on the padding is the status bar height plus the action bar height;
			// below that only the action bar height is used, and only when an action bar exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
			} else {

				if (getSupportActionBar() == null) {
				} else {
					mView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
				}
			}
		}

		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registers this fragment, which implements the app's context-changed listener, with the
		// app.
		TaltevoApp.bindContext(this);
		// initViews must run before initListener, because the listeners are attached to the title,
		// widget and search box created there.
		initViews();
		initListener();

		// isFamily was set by initToolbar during initViews, so the choice between resident and
		// enterprise loading is already known here.
		if (!isFamily) {
			if (null != mOrganizationDTO)
				initData();
			else
				getContactTopDepartment();
		} else {
			//上来就要加载数据
			listContactsByScene();
		}
		//取个人信息
		getCurrentContactRealInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The network listener is held only while resumed, so a reconnect during pause does not
		// trigger a reload.
		TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
		isResume = true;
	}

	@Override
	public void onPause() {
		isResume = false;
		TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// mNotifier is created in initListener; unregistering here stops cache notices from
		// reaching a fragment without a view.
		if(mNotifier == null){
		}else{
			mNotifier.unregister();
		}
		super.onDestroyView();
	}

	private void parseArguments(){

		if (getArguments() != null) {

			mIndex = getArguments().getBoolean(KEY_INDEX, true);
			// The title falls back to the contacts string when no display name is passed.
			mActionBarTitle = getArguments().getString("displayName",getResources().getString(R.string.combo_contacts));

			String organizationJson = getArguments().getString(KEY_ORGANIZATION, "");
			// An empty or missing value leaves the organization unset; a valid one also moves
			// currentOrganizationId so the first list request targets that organization.
			if (!TextUtils.isEmpty(organizationJson)) {
				mOrganizationDTO = GsonHelper.fromJson(organizationJson, OrganizationDTO.class);
				currentOrganizationId = mOrganizationDTO.getId();
			}

		}
	}

	private void initViews() {

		initToolbar();

		// Starts as the resident type; updateViewByScene switches it for enterprise scenes.
		ContactViewType type = ContactViewType.NEIGHBOR;

		mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
		mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);
		mEtSearch = (CleanableEditText) findViewById(R.id.txt_search);

		mLinearContactList = (LinearLayout) findViewById(R.id.linear_contact_list);

		mContactWidget = new ContactWidget(getActivity(), type);
		mContactWidget.setSectionHeaderEnable(false);
		mContactWidget.setIndexBarVisibility(true);
		mContactWidget.addFooter(mFooter);

		mLinearContactList.addView(mContactWidget.getView());

		ListView listView = mContactWidget.getListView();
		setListViewNestedScrollingEnabled(listView, true);

		updateViewByScene();
		// Filling the widget with an empty map makes the footer show a zero count until real data
		// arrives.
		updateContactWidget(new HashMap<String, List<Contact>>());

		mWaterMask = ContactHelper.getWaterMarkText(mActivity);
		ContactHelper.setWaterMarkText(mWaterMask, mView);

	}

	private void setListViewNestedScrollingEnabled(ListView listView,
			boolean enabled) {
		// Nested scrolling on ListView exists only from API 21, so older devices return without
		// touching it.
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}
		listView.setNestedScrollingEnabled(true);
	}

	private void initToolbar() {

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayShowHomeEnabled(true);

		ab.setDisplayShowCustomEnabled(true);
		ab.setCustomView(R.layout.contacts_index_toolbar);

		View view = ab.getCustomView();

		mTvTitle = (TextView) view.findViewById(R.id.title);
		mTvTitle.setText(R.string.contacts_title);


		// A scene code that maps to no SceneType, or any unlisted type, leaves isFamily at its
		// default of true.
		SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
		if (null != sceneType) {
			switch (sceneType) {
			case DEFAULT:
				isFamily = true;
				break;
			case FAMILY:
				isFamily = true;
				break;
			case PM_ADMIN:
			case PM_MEMBER:
			case ENTERPRISE:
			case ENTERPRISE_DETAIL:
				isFamily = false;
				break;
			default:
				break;
			}
		}
	}

	private void updateViewByScene() {
		// The scene type stored here also decides updateUI's fade animations and whether
		// onRestComplete sets the title.
		mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
		if (null != mCurrentSceneType) {
			switch (mCurrentSceneType) {
			case DEFAULT:
			case FAMILY:
				uiForResident();
				break;
			case PM_ADMIN:
			case PM_MEMBER:
			case ENTERPRISE:
			case ENTERPRISE_DETAIL:
				uiForEnterprise();
				break;
			default:
				break;
			}
		}
	}

	private void uiForResident() {
		mContactWidget.setContactType(ContactViewType.NEIGHBOR);
	}

	private void uiForEnterprise() {
		mContactWidget.setContactType(ContactViewType.ENTERPRISECONTACT_WITH_CALL);
	}

	private void initListener() {

		mTvTitle.setOnClickListener(mMildClickListener);

		mContactWidget.setOnItemListener(mOnItemListener);

		mEtSearch.addTextChangedListener(mSearchTextWatcher);

		// Watches the contact cache URI with this fragment as the content listener, so
		// onContentDirty runs whenever the cache changes.
		mNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTACT},this).register();

	}

	private void initData() {

		if (null != mOrganizationDTO) {

			Long id = mOrganizationDTO.getId();
			String path = mOrganizationDTO.getPath();
			if (path != null && id != null) {
				// A path equal to "/id" or starting with "/id/" places the organization at the
				// root of its own path; for id 12, "/12" and "/12/34" get the generic hint, while
				// "/5/12" gets the department hint with its name.
				if (path.equals("/" + id) || path.startsWith("/" + id + "/")) {
					mEtSearch.setHint(R.string.enterprise_contact_search);
				} else {
					mEtSearch.setHint(String.format(getString(R.string.enterprise_contact_search_on_department), mOrganizationDTO.getName()));
				}
			}
		}

		// The tree is requested only for non-resident scenes and only when none is loaded yet.
		if(null != mTreeDTO){

		}else{
			if(isFamily){

			}else{
				listAllTreeOrganizations();
			}


		}

		// Runs after the hint and tree steps, so the list always reloads for the organization now
		// in currentOrganizationId.
		listContactsByScene();
	}

	final boolean accessVerify() {
		return AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE});
	}

	private void updateUI() {
		// Returns early when detached or finishing, because the background task calls getActivity
		// for cache access.
		if (!isAdded()) {
			return;
		}

		if (getActivity().isFinishing()) {
			return;
		}

		ThreadUtil.executeAsyncTask(new AsyncTask<Object, Void, Map<String, List<Contact>>>() {

					String keyword;

					@Override protected void onPreExecute() {
						super.onPreExecute();
						// Copies the keyword on the UI thread before the background step, so
						// typing during a run does not change that run's query.
						synchronized (mKeyword) {
							keyword = mKeyword;
						}
					}

					@Override protected Map<String, List<Contact>> doInBackground(Object... objects) {
						Map<String, List<Contact>> map;
						// With no keyword, the selected section's contacts are used when the
						// selector exists and has a selection; otherwise the full cached map for
						// the current request key is loaded.
						if (Utils.isNullString(keyword)) {
							SectionList list = mSectionSelectView == null ? null : mSectionSelectView.getSelectedSectionList();
							if (list == null) {
								map = ContactCache.getDataMap(getActivity(), generateApiKey());
							} else {
								map = list.getContactList();
							}
						} else {
							map = getSearchList(keyword);
						}
						return map;
					}

					@Override protected void onPostExecute(Map<String, List<Contact>> map) {
						super.onPostExecute(map);
						if (isAdded() && !getActivity().isFinishing()) {

							// Enterprise scenes update the list without the fade-out and fade-in
							// layout animations; the other scenes get both around the update.
							if(SceneType.ENTERPRISE.equals(mCurrentSceneType) || SceneType.ENTERPRISE_DETAIL.equals(mCurrentSceneType)){

							}else{
								mLinearContactList.setLayoutAnimation(mAnimControllerFadeOut);
							}
							updateContactWidget(map);
							if(SceneType.ENTERPRISE.equals(mCurrentSceneType) || SceneType.ENTERPRISE_DETAIL.equals(mCurrentSceneType)) {

							}else{
								mLinearContactList.setLayoutAnimation(mAnimControllerFadeIn);
							}
						}
					}

					private Map<String, List<Contact>> getSearchList(String keyword) {
						// Searches the cache under the same key as the list request and regroups
						// the hits into index sections.
						Map<String, List<Contact>> map = ContactsUtil.parseContactBySection(ContactCache.searchContact(getActivity(), generateApiKey(), keyword));
						return map;
					}
				});
	}


	final void updateContactWidget(Map<String, List<Contact>> map) {
		// A null map becomes an empty one, so the widget is cleared and the footer shows a zero
		// count.
		if (map == null) {
			map = new HashMap<>();

		}
		mContactWidget.setIndexBarVisibility(true);
		mContactWidget.setData(map);
		// The count is read from the widget after setData, so it reflects what is shown, including
		// search results.
		mTvContactsCount.setText(getString(R.string.total_count,
				mContactWidget.getCount()));
	}

	public void expand() {

		// The section drop-down only applies when the tree has more than one subtree; with zero or
		// one there is nothing to choose, so nothing opens.
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() <= 1) {
			return;
		}
		mSectionSelectView.expand();
		// The popup anchors under the action bar's custom view, and the title icon switches to the
		// unfolded arrow.
		mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());

		Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

		mTvTitle.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Applies the same more-than-one-subtree rule as expand, closing the popup and restoring the
	 * folded arrow.
	 */
	public void collapse() {
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() <= 1) {
			return;
		}
		mSectionSelectView.collapse();
		mPopupWindow.dismiss();

		Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

		mTvTitle.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Runs when a department is picked in the selector; it rebuilds the section levels for that
	 * node's path and moves currentOrganizationId to it.
	 */
	SectionSelectView.RefreshSectionListener<OrganizationTreeDTO> mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {

		@Override
		public void refresh(OrganizationTreeDTO currentTreeDto,
				OrganizationTreeDTO parentTreeDto) {
			String path = currentTreeDto.getPath();

			classification(path);

			currentOrganizationId = currentTreeDto.getOrganizationId();

			// A node with no subtrees or at most one is a final pick: the list reloads, the title
			// and search reset, the popup closes and the first level is redrawn; deeper nodes keep
			// the popup open for further choice.
			if (currentTreeDto.getTrees() == null) {
				listContactsByScene();
				mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
				mEtSearch.setText("");
				collapse();
				SectionList list = mSectionSelectView.getItem(0);
				if(currentTreeDto.getTrees() == null){
					list.currentSelectedPosition = 0;
				}
				mSectionSelectView.updateUI();
			} else if (currentTreeDto.getTrees().size() <= 1) {
				listContactsByScene();
				mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
				mEtSearch.setText("");
				collapse();

				SectionList list = mSectionSelectView.getItem(0);
				if(currentTreeDto.getTrees() == null){
					list.currentSelectedPosition = 0;
				}
				mSectionSelectView.updateUI();
			}

			// Uses the same root-of-path rule as initData for the search hint.
			Long organizationId = currentTreeDto.getOrganizationId();
			if (path == null || organizationId == null) {
			} else {
				if (path.equals("/" + organizationId) || path.startsWith("/" + organizationId + "/")) {
					mEtSearch.setHint(R.string.enterprise_contact_search);
				} else {
					// For a node carrying this fixed label, the hint names the organization
					// recorded for that id during classification instead of the label itself.
					if ("全部".equals(currentTreeDto.getOrganizationName())) {
						mEtSearch.setHint(String.format(getString(R.string.enterprise_contact_search_on_department),
										mOrganizationNameList.get(currentTreeDto.getOrganizationId())));
					} else {
						mEtSearch.setHint(String.format(getString(R.string.enterprise_contact_search_on_department),
										currentTreeDto.getOrganizationName()));
					}
				}
			}
		}
	};

	/**
	 * Builds the same command as listContactsByScene without sending it, so cache reads and
	 * searches use the very key the load request stores under.
	 */
	final String generateApiKey() {
		ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setOrganizationId(currentOrganizationId);
		ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
		return request.getApiKey();
	}

	private void listContactsByScene() {
		ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setOrganizationId(currentOrganizationId);
		ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
		// Passes this fragment as the load listener, so results return through loadFromLocal or
		// loadFromNetWord below.
		ContactHelper.loadContactList(getActivity(), request, this);
	}

	/**
	 * The tree is always requested for the entity context id, not the selected department; its
	 * cached JSON is keyed by the request's API key plus the user id.
	 */
	final void listAllTreeOrganizations() {
		ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
		request.setId(SECTION);
		request.setRestCallback(this);
		String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
		mTreeDTO = GsonHelper.fromJson(json, OrganizationTreeDTO.class);

		// When online the request always runs; offline, the cached tree is reused only when it has
		// more than one subtree, and any other case still issues the request.
		if (NetHelper.isNetworkConnected(mActivity)) {
			executeRequest(request.call());
		} else {

			if(null == mTreeDTO){
				executeRequest(request.call());
			}else if(null == mTreeDTO.getTrees()){
				executeRequest(request.call());
			}else if(mTreeDTO.getTrees().size() > 1){
				Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

				// 绘制在右边
				mTvTitle.setCompoundDrawables(null, null, drawable, null);

				if(null == mOrganizationDTO){

				}else if(null == mOrganizationDTO.getName()){

				}else {
					// Offline reuse also sets the title from the known organization when it has a
					// name.
					mTvTitle.setText(mOrganizationDTO.getName());
				}
			}else{
				executeRequest(request.call());
			}
		}
	}

	/**
	 * Same cache-then-network pattern as the tree: the stored JSON is parsed first, and online the
	 * request always runs, its answer arriving in onRestComplete under TOP_DEPARTMENT.
	 */
	private void getContactTopDepartment() {
		GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
		request.setId(TOP_DEPARTMENT);
		request.setRestCallback(this);

		String json = LocalPreferences.getString(mActivity,
				request.getApiKey() + LocalPreferences.getUid(mActivity), "");
		mOrganizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);

		if(NetHelper.isNetworkConnected(mActivity)){
			executeRequest(request.call());

		}else{
			// Offline with a cached department, its id becomes current and initData continues at
			// once without waiting for a response.
			if(null != mOrganizationDTO){
				currentOrganizationId = mOrganizationDTO.getId();
				initData();
			}else{
				executeRequest(request.call());
			}
		}


	}


	//获取当前用户信息的后台请求
	public void getCurrentContactRealInfo() {
		// Uses its own inline callback rather than the id switch in onRestComplete; a null
		// response DTO leaves the current watermark in place.
		GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
		request.setRestCallback(new RestCallback() {
			@Override public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

				//解析数据
				UserGetRelevantContactInfoRestResponse resp = (UserGetRelevantContactInfoRestResponse) response;
				SceneContactV2DTO dto = resp.getResponse();
				if (dto == null) {
				} else {
					mWaterMask = ContactHelper.parseWaterMarkText(dto);
					ContactHelper.setWaterMarkText(mWaterMask, mView);
				}
				return false;
			}

			@Override public boolean onRestError(RestRequestBase request, int errorCode, String message) {

				return false;
			}

			@Override public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

			}
		});
		executeRequest(request.call());
	}

	/**
	 * Dispatches on the id set when the request was built; ids other than the two known ones fall
	 * through to returning true.
	 */
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

		switch(request.getId()){
			case SECTION:

				final ListAllTreeOrganizationsRestResponse resp = (ListAllTreeOrganizationsRestResponse)response;
				mTreeDTO = resp.getResponse();

				// The tree is saved to preferences only when it has more than one subtree, which
				// matches the only case listAllTreeOrganizations reuses offline.
				if(null == mTreeDTO){
				}else if(null == mTreeDTO.getTrees()){
				}else if(mTreeDTO.getTrees().size() > 1){
					LocalPreferences.saveString(mActivity,request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
					Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
					// 设置边界 这一句不能少　要不然看不到图片
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					// 绘制在右边
					mTvTitle.setCompoundDrawables(null, null, drawable, null);

					// The title switches to the organization name only in property and enterprise
					// scenes, and only when that name is known.
					if (null == mCurrentSceneType) {

					} else {
						switch (mCurrentSceneType) {
							case DEFAULT:
							case FAMILY:

								break;
							case PM_ADMIN:
							case PM_MEMBER:
							case ENTERPRISE:
							case ENTERPRISE_DETAIL:
								if(null == mOrganizationDTO || null == mOrganizationDTO.getName()){

								}else {
									mTvTitle.setText(mOrganizationDTO.getName());
								}
								break;
							default:
								break;
						}
					}
				}else{

				}
				return true;

			case TOP_DEPARTMENT:

				GetContactTopDepartmentRestResponse topRsp = (GetContactTopDepartmentRestResponse)response;

				mOrganizationDTO = topRsp.getResponse();
				// initData runs even when the response is null; it then keeps the previous
				// organization id and still lists contacts.
				if(null == mOrganizationDTO){

				}else{
					LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
					currentOrganizationId = mOrganizationDTO.getId();
				}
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
		case DONE:
			break;
		default:
			break;
		}
	}

	private MildClickListener mMildClickListener = new MildClickListener() {

		@Override
		public void onClickImpl(View v) {
		}
	};

	/**
	 * May be called off the UI thread, so the refresh is posted to it; it scrolls to the top,
	 * reapplies the scene, redraws from cache, requests fresh data and clears the search box.
	 */
	@Override
	public void onContextChanged() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				ListViewUtils.smoothScrollListViewToTop(mContactWidget
						.getListView());

				updateViewByScene();

				updateUI();

				listContactsByScene();

				mEtSearch.setText("");

			}
		});

	}

	//通讯录缓存变化时刷新
	@Override
	public void onContentDirty(Uri uri) {
		// Cache changes while paused are dropped; the next change after resuming refreshes the
		// list.
		if(!isResume){
			return ;
		}

		updateUI();
	}

	private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {

		@Override
		public void onStateChange(boolean connected) {
			// On reconnect the department lookup is rerun only when the list is empty, so an
			// already filled list is not reloaded.
			if (connected) {
				if (mContactWidget.getCount() > 0) {
				} else {

					getContactTopDepartment();
				}

			} else {
			}
		}
	};

	private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {

		@Override
		public void onItemClick(int position, long id, Contact contact) {

			// A detail id above zero opens the contact card; otherwise a user id above zero does
			// nothing, and anything else shows the unregistered hint. For example uid 7 with cid
			// null does nothing, while uid null with cid 0 shows the dialog.
			if (null == contact) {
			} else {
				Long uid = contact.getUserId();
				Long cid = contact.getDetailId();
				if(null == cid){
				}else{
					if (cid > 0) {
						ContactInfoFragment.newInstance(mActivity, uid, cid,mWaterMask, true);
						return ;
					}
				}

				if(null == uid){
				}else{
					if (uid > 0) {
						return ;
					}
				}

				new AlertDialog.Builder(mActivity)
						.setMessage(R.string.contacts_unregister_hint)
						.setPositiveButton(R.string.contacts_i_know, null)
						.create().show();
			}
		}

		@Override
		public void onItemCheck(int position, Contact contact, boolean checked) {

		}

		@Override
		public void onItemLongClick(int position, long id, Contact contact) {
		}
	};

	private TextWatcher mSearchTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// A null Editable is treated as an empty keyword, which restores the full list.
			String keyword = "";
			if (s != null)
				keyword = s.toString();
			search(keyword);
		}
	};

	private void search(String keyword) {
		// Clearing the keyword refreshes at once on the calling thread; a non-empty keyword is
		// stored and the refresh is posted from a worker thread through mHandler.
		if (Utils.isNullString(keyword)) {
			synchronized (mKeyword) {
				mKeyword = "";
			}
			updateUI();
		} else {
			synchronized (mKeyword) {
				mKeyword = keyword;
			}
			SearchThread search = new SearchThread(keyword);
			search.start();
		}
	}

	/**
	 * The thread's only work is posting updateUI through mHandler; the query itself is taken from
	 * mKeyword inside updateUI.
	 */
	private class SearchThread extends Thread {

		private String searchKey = "";

		public SearchThread(String string) {
			searchKey = string;
		}

		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
						updateUI();
				}
			});
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_contacts_index, menu);
		// The message item from the menu resource is blanked and disabled, so it is shown without
		// a title and cannot be used.
		MenuItem item = menu.findItem(R.id.menu_main_msg_to_family);
		item.setTitle("");
		item.setEnabled(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	final void classification(String path){
		String defaultPath = "/*";
		if (path == null) {
			path = defaultPath;
		}else if (path.length() < 1) {
			path = defaultPath;
		}else {

		}


		if (null == mTreeDTO) {
			ToastManager.showToastShort(mActivity, "数据正在加载中...");
			listAllTreeOrganizations();
		} else {
			mSectionSelectView.clear();
			if (null != mTreeDTO) {
				List<OrganizationTreeDTO> list = mTreeDTO.getTrees();

				mOrganizationNameList.put(mTreeDTO.getOrganizationId(),mTreeDTO.getOrganizationName());

				String treePath = mTreeDTO.getPath();

				if (TextUtils.isEmpty(treePath)) {
					return ;
				}
				// Both paths are split after the leading slash, so "/1/5" gives ["1","5"]; i
				// starts at the tree's depth and indexes the path segment to match at each level.
				String[] ss = treePath.substring(1, treePath.length()).trim()
						.split("/");
				int i = ss.length;
				String[] args = path.substring(1, path.length()).trim()
						.split("/");
				int length = args.length;

				// When both paths have equal depth, i steps back one so the last segment is still
				// matched against the children.
				if (i == length) {
					i--;
				}

				// Each pass adds one level: it stops when the current list is null, has at most
				// one entry, or i runs past the path. Example: tree "/1", path "/1/5/9" selects
				// child 5, then child 9, then adds one unselected level and stops.
				while (true) {

					if (list == null) {
						break;
					}

					if (i > length) {
						break;
					}

					int size = list.size();
					if (size <= 1) {
						break;
					}

					for (int j = 0; j < size; j++) {
						OrganizationTreeDTO dto = list.get(j);

						// Every child seen is recorded in the name map, so titles and hints can
						// resolve ids later.
						if (mOrganizationNameList.containsKey(dto.getOrganizationId())) {
						} else {
							mOrganizationNameList.put(dto.getOrganizationId(),dto.getOrganizationName());
						}

						ContactSectionList list1 = ContactsUtil.createSectionListRank1(mActivity);
						if (i >= length) {

						}else if (args[i].equals(dto.getOrganizationId().toString())) {
							list1.currentSelectedPosition = j;
							list1.dtoList = list;
							mSectionSelectView.addSectionList(list1);
							list = dto.getTrees();
							break;

						}
						// When no child matched at this level, the whole list is still added as a
						// level with its default selection, and the walk ends.
						if (j == (size - 1)) {
							list1.dtoList = list;
							mSectionSelectView.addSectionList(list1);
							list = null;
						}

					}

					i++;
				}

			} else {
			}
			mSectionSelectView.updateUI();
		}

	}

	/**
	 * Receives the section map ContactHelper has for this request and shows it directly.
	 */
	@Override public void loadFromLocal(Map<String, List<Contact>> listMap) {
		updateContactWidget(listMap);
	}

	/**
	 * ContactHelper hands back the request it built, and this fragment runs it through the base
	 * class's executeRequest.
	 */
	@Override public void loadFromNetWord(RestRequestBase request) {
		executeRequest(request.call());
	}
}
