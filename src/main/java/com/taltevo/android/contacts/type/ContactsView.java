/*
 * Shows a contact list for the current scene, either as one flat list for family scenes or as a
 * department-filtered list with a drop-down department picker for enterprise scenes. The
 * constructor wires the action bar, reads caller arguments and then runs initData, which chooses
 * the mode and starts REST requests. Replies to the contact, tree and top-department requests come
 * back through onRestComplete and are told apart by request id. The organization tree and top
 * department are also cached in LocalPreferences under the request key plus user id, so they can
 * be used offline. Contacts are read from ContactCache under a key built from the same command
 * that fetches them, and keyword search filters that cache on a background thread. Subclasses
 * supply the view, the view-type switch and the two updateContactWidget overloads that draw
 * results.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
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
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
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
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own listener for contact rows, REST replies, cached-list loading, action-bar
 * title clicks, keyword edits and department picks, so all of these events read and change the
 * same fields below.
 */
public abstract class ContactsView implements
        ContactWidget.OnItemListener,
        RestCallback,
        ContactHelper.LoadContactListListener,
        ContactsActionBar.OnTitleClickListener,
        SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>,
        ContactsActionBar.OnKeywordChangeListener {
	private static final String TAG = ContactsView.class.getSimpleName();
	
	/**
	 * Request ids set with setId and matched by the switch in onRestComplete; the three values
	 * must stay distinct.
	 */
	protected static final int TOP_DEPARTMENT = 2;
	
	protected static final int CONTACTS = 3;
	
	protected static final int SECTION = 1;
	
	/**
	 * Set in initData from the scene type: true selects the flat scene list, false selects the
	 * department flow and enables the title popup.
	 */
	protected boolean mIsFamily;
	protected View mView;
	/**
	 * Created without a looper argument, so it posts to the thread that built this view;
	 * background tasks hand widget updates back through it.
	 */
	protected Handler mHandler = new Handler();
	protected ChangeNotifier mNotifier;

	protected boolean mIsIndex;
	// 场景切换需要的字段
	protected String mSceneToken;
	/**
	 * Filled from the caller's scene JSON in parseArgument, or lazily from SceneHelper in initData
	 * when still null.
	 */
	protected String mSceneType;
	/**
	 * mOrganizationId is the root used for the tree, top-department and watermark requests, while
	 * mCurrentOrganizationId is the department whose contacts are listed and which keys the
	 * contact cache.
	 */
	protected Long mOrganizationId = EntityHelper.getEntityContextId();
	protected Long mCurrentOrganizationId = EntityHelper.getEntityContextId();
	// 水印
	protected String mWaterMask;
	/**
	 * Raw scene JSON from the caller; when non-null, onContextChanged keeps the caller's scene
	 * instead of switching to the global one.
	 */
	private String mScene;
	/**
	 * Read with Bundle.getByte, which yields 0 when the key is absent; it goes into both the
	 * contact request and the cache key.
	 */
	private Byte mIsSignedup;
	// 组织 dto
	protected OrganizationDTO mOrganizationDTO;
	/**
	 * Organization tree; null means not loaded yet, and the picker only opens when its top level
	 * holds more than one entry.
	 */
	protected OrganizationTreeDTO mTreeDTO;
	/**
	 * Organization id to name, filled by classification and used for titles and hints after a
	 * department is picked; entries are only added, never removed.
	 */
	protected Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
	
	/**
	 * Latest search keyword; a background search result is drawn only while its keyword still
	 * equals this value.
	 */
	protected String mKeyword = "";
	protected Activity mActivity;
	protected Bundle mBundle;
	protected ContactsActionBar mContactsActionBar;

	protected SectionSelectView mSectionSelectView;
	// 部门选择下拉窗口
	protected PopupWindow mPopupWindow;
	/**
	 * True once classification has built the picker lists from a loaded tree; cleared on a context
	 * change so the lists are rebuilt.
	 */
	private boolean mSectionClassified;

	/**
	 * The action bar must be set before initData, which calls its arrow methods, and parseArgument
	 * must run first so caller values take precedence over SceneHelper defaults.
	 */
	public ContactsView(Activity activity, ContactsActionBar contactsActionBar, Bundle bundle) {
		this.mActivity = activity;
		this.mBundle = bundle;
		setSupportActionBar(contactsActionBar);
		
		parseArgument();
		initListener();
		initData();
	}

	private void initListener() {
	}

	protected abstract void updateContactViewType();

	/**
	 * 当切换场景，需要重新初始化加载数据
	 */
	public void onContextChanged() {
		// Posted so the reload runs on the handler's thread after the current message; a finishing
		// activity skips it.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mActivity.isFinishing()) {
					return;
				}
				
				// 上级没有传入场景时才使用当前场景
				if(mScene == null) {
					mSceneType = SceneHelper.getSceneType();
					mSceneToken = SceneHelper.getToken();
					mOrganizationId = EntityHelper.getEntityContextId();
					mCurrentOrganizationId = EntityHelper.getEntityContextId();
					// Dropping the DTOs makes initData fetch the top department and tree again for
					// the new scene.
					mOrganizationDTO = null;
					mTreeDTO = null;
					mSectionClassified = false;
				}
				
				updateContactViewType();
				initData();
			}
		});

	}
	
	/**
	 * Any dirty URI causes the contact list to be re-read from the cache and redrawn.
	 */
	public void onContentDirty(Uri uri) {
		updateUI();
	}

	/**
	 * Only a true flag reloads; false is ignored.
	 */
	public void onStateChange(boolean flag) {
		if (!flag) {
			return;
		}
		
		if (mActivity.isFinishing()) {
			return;
		}
		initData();
	}
	
	/**
	 * 处理上级传下来的bundle参数
	 */
	protected void parseArgument() {
		if (mBundle == null) {
			return;
		}

		// 0 means the key is absent, so the entity context id is kept; for example, a bundle
		// without the key leaves mOrganizationId unchanged.
		long organizationId = mBundle.getLong("key_organization_id", 0l);
		if (organizationId == 0l) {
			organizationId = mOrganizationId;
		}
		mOrganizationId = organizationId;
		mCurrentOrganizationId = mOrganizationId;
		
		// 上级传下来的职员组织机构
		String organizationJson = mBundle.getString("key_organization");
		if (TextUtils.isEmpty(organizationJson)) {
			// do nothing
		} else {
			// A parsed DTO moves the listed department to its id while mOrganizationId stays the
			// root.
			mOrganizationDTO = GsonHelper.fromJson(organizationJson, OrganizationDTO.class);
			if (mOrganizationDTO == null) {
				// do nothing
			} else {
				mCurrentOrganizationId = mOrganizationDTO.getId();
			}
		}
		
		// 组织ID为空时使用当前上下文的组织
    	if(mCurrentOrganizationId == null){
    		mCurrentOrganizationId = EntityHelper.getEntityContextId();
    	}
		
		// 上级传下来的场景 
		mScene = mBundle.getString("key_scene");
		if (TextUtils.isEmpty(mScene)) {
			// do nothing
		} else {
			// These non-null values stop initData from replacing the token and type with
			// SceneHelper's.
			SceneDTO sceneDTO = GsonHelper.fromJson(mScene, SceneDTO.class);
			if (sceneDTO == null) {
				// do nothing
			} else {
				mSceneToken = sceneDTO.getSceneToken();
				mSceneType = sceneDTO.getSceneType();
			}
		}
		mIsIndex = mBundle.getBoolean("key_index", false);
		mIsSignedup = mBundle.getByte("key_is_signed");
	}
	
	
	
	protected void initData() {
        // Only missing values are filled, so a caller-supplied scene survives repeated initData
        // calls.
        if(mSceneToken == null) {
        	mSceneToken = SceneHelper.getToken();
        }
        
        if(mSceneType == null) {
        	mSceneType = SceneHelper.getSceneType();
        }

		// If st is null or maps to a constant not named below, mIsFamily keeps its previous value,
		// which is false on the first run.
		SceneType st = SceneType.fromCode(mSceneType);
		if(st != null) {
			switch (st) {
                case DEFAULT:
                case FAMILY:
                    mIsFamily = true;
                    break;
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
    		    case ENTERPRISE_NOAUTH:
                    mIsFamily = false;
                    break;
			}
		}
		// 判断家庭还是公司
		if (!mIsFamily) {
			// With a known department, loading goes straight to the department data; otherwise the
			// top department is fetched first, and its reply calls initData again with
			// mOrganizationDTO set.
			if(mOrganizationDTO != null) {
				loadDepartmentData();
			} else {
				getContactTopDepartment();
			}
			mContactsActionBar.downwardArrow();
		} else {
			// Family mode lists scene contacts directly and shows no arrow, since there is no
			// department picker.
			listContactsByScene();
			mContactsActionBar.nonewardArrow();
		}

		// 获取当前用真实信息
		getCurrentContactRealInfo();
	}

	/**
	 * Sets the search hint, fetches the tree if it is missing, then lists contacts. The hint is
	 * the whole-enterprise text when the DTO path is the root "/id" or starts with "/id/"; for id
	 * 12, "/12" or "/12/40" gives the whole-enterprise hint, while "/3/12" gives the department
	 * hint with the DTO name.
	 */
	private void loadDepartmentData() {
		
		if (mOrganizationDTO != null) {
			Long nowOrg = mOrganizationDTO.getId();
			String locos = mOrganizationDTO.getPath();
			if (locos != null && nowOrg != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("/");
				sb.append(nowOrg);
				if(locos.equals(sb.toString()) || locos.startsWith(sb.toString() + "/")){
					mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
				} else {
					mContactsActionBar.setQueryHint(
							String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationDTO.getName()));
				}
			}
		}
		
		// The tree is requested only while mTreeDTO is null, so once loaded it is reused until a
		// context change clears it.
		if (mTreeDTO == null) {
			if (!mIsFamily) {
				listAllTreeOrganizations();
			}
		} else {
			// do nothing
		}
		
		listContactsByScene();
	}
	
	/**
	 * 获取view
	 * 
	 * @return
	 */
	public View getView() {
		// Built once by the subclass and cached for later calls.
		if (null == mView) {
			mView = loadView();
		}

		return mView;
	}

	/**
	 * 加载view,放入mView;
	 * 
	 * @return View
	 */
	protected abstract View loadView();

	/**
	 * 创建icon
	 * 
	 * @param menu
	 * @param inflater
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	/**
	 * 处理icon的事件
	 * 
	 * @param item
	 *            MenuItem
	 * @return boolean
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// False leaves the item to the caller's default handling.
		return false;
	}

	/**
	 * 处理返回键
	 * 
	 * @return boolean
	 */
	public boolean onBackPressed() {
		// False means the back press is not consumed here.
		return false;
	}

	/**
	 * 检查权限
	 * 
	 * @return boolean
	 */
	protected boolean accessVerify() {
		// Requires both the AUTH and SERVICE access checks to pass.
		return AccessController.verify(mActivity, new Access[]{Access.AUTH, Access.SERVICE});
	}

	protected void updateUI() {
		if (mActivity.isFinishing()) {
			return;
		}
		
		// WeakAsyncTask is tied to the activity; isMemberActive is captured when the task is
		// built, and an inactive member gets an empty map instead of cached contacts.
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {

			private final boolean isMemberActive = EntityHelper.isCurrentMemberActive();
			
			@Override
			protected Object doInBackground(Object ref, Object... contexts) {
				if(isMemberActive){
					// Locking this view serializes cache reads with the background work in
					// listContactsByScene.
					synchronized (ContactsView.this) {
						final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(mActivity, generateApiKey());
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								updateContactWidget(dataMap);
							}
						});
					}	
				}else{
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							updateContactWidget(new HashMap<String, List<Contact>>());
						}
					});
				}
				
				return null;
			}
		});
	}
	
	protected abstract void updateContactWidget(Map<String, List<Contact>> dataMap);
	
	protected abstract void updateContactWidget(List<Contact> contactList);

	/**
	 * 生成联系人列表缓存使用的key
	 *
	 * @return
	 */
	protected String generateApiKey() {
		// Builds the same command as listContactsByScene so the key matches the cache entries of
		// that request; any field added there must be added here as well.
		ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
		cmd.setSceneToken(mSceneToken);
		cmd.setOrganizationId(mCurrentOrganizationId);
		cmd.setIsSignedup(mIsSignedup);

		ListContactsBySceneRequest request = new ListContactsBySceneRequest(mActivity, cmd);
		return request.getApiKey();
	}

	protected void listContactsByScene() {
		ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
		cmd.setSceneToken(mSceneToken);
		cmd.setOrganizationId(mCurrentOrganizationId);
		cmd.setIsSignedup(mIsSignedup);

		// Replies arrive in onRestComplete under the CONTACTS id.
		final ListContactsBySceneRequest request = new ListContactsBySceneRequest(mActivity, cmd);
		request.setId(CONTACTS);
		request.setRestCallback(this);
		
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {

			private final boolean isMemberActive = EntityHelper.isCurrentMemberActive();
			
			@Override
			protected Object doInBackground(Object ref, Object... contexts) {
				if(isMemberActive){
					synchronized (ContactsView.this) {
						String apiKey = request.getApiKey();
						// Offline, the cached map for this request is shown first; the network
						// request below is queued either way.
						if (!NetHelper.isNetworkConnected(mActivity)) {
							final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(mActivity, apiKey);
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									if (dataMap != null && dataMap.size() > 0) {
										loadFromLocal(dataMap);
									} else if(!NetHelper.isNetworkConnected(mActivity)) {
										loadFromLocal(new HashMap<String, List<Contact>>());
									}
								}
							});
						}
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								loadFromNetWord(request);
							}
						});
					}	
				}else{
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							updateContactWidget(new HashMap<String, List<Contact>>());
						}
					});
				}
				
				return null;
			}
		});
	}

	/**
	 * 调用服务获取组织树
	 */
	protected void listAllTreeOrganizations() {
		ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
		// The tree is always requested for the root organization, not the department currently
		// shown.
		cmd.setOrganizationId(mOrganizationId);

		ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(mActivity, cmd);
		request.setId(SECTION);
		request.setRestCallback(this);

		// 从本地获取
		String saveJson = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
		mTreeDTO = GsonHelper.fromJson(saveJson, OrganizationTreeDTO.class);

		// 有网络直接请求；无网络时若缓存的组织树多于一层则使用缓存，否则请求
		if (NetHelper.isNetworkConnected(mActivity)) {
			RestRequestManager.addRequest(request.call(), mActivity);
		} else {
			if (null == mTreeDTO) {
				RestRequestManager.addRequest(request.call(), mActivity);
			} else if (null != mTreeDTO.getTrees()) {
				if (mTreeDTO.getTrees().size() > 1) {
					mContactsActionBar.downwardArrow();
					// Without a department name the arrow is shown but the title is left
					// unchanged.
					if (mOrganizationDTO == null) {
						return;
					}
					if (mOrganizationDTO.getName() == null) {
						return;
					}
					mContactsActionBar.setTitle(mOrganizationDTO.getName());

				} else {
					RestRequestManager.addRequest(request.call(), mActivity);
				}
			} else {
				RestRequestManager.addRequest(request.call(), mActivity);
			}
		}
	}

	/**
	 * 获取当前用户最顶级的组织机构
	 */
	protected void getContactTopDepartment() {
		
		GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
		cmd.setOrganizationId(mOrganizationId);

		GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
		request.setId(TOP_DEPARTMENT);
		request.setRestCallback(this);
		// Same per-user cache scheme as the tree: the last top department is read before deciding
		// whether to request it.
		String saveJson = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
		mOrganizationDTO = GsonHelper.fromJson(saveJson, OrganizationDTO.class);

		// 有网络直接请求；无网络时有缓存则直接加载部门数据，否则请求
		if (NetHelper.isNetworkConnected(mActivity)) {
			RestRequestManager.addRequest(request.call(), mActivity);
		} else {
			// Offline with a cached department, its id becomes the listed department and
			// department loading starts without waiting for a reply.
			if (null != mOrganizationDTO) {
				mCurrentOrganizationId = mOrganizationDTO.getId();
				loadDepartmentData();
			} else {
				RestRequestManager.addRequest(request.call(), mActivity);
			}
		}

	}

	/**
	 * 获取当前用户的联系人信息，用于生成水印
	 */
	protected void getCurrentContactRealInfo(){
        // This request has its own callback and no id, so its reply never reaches the switch in
        // onRestComplete.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(mOrganizationId);

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
		request.setRestCallback(new RestCallback() {

			@Override
			public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
				UserGetRelevantContactInfoRestResponse restResponse = (UserGetRelevantContactInfoRestResponse) response;
				SceneContactV2DTO sceneContactDTO = restResponse.getResponse();
				if (sceneContactDTO != null) {
					// The watermark text comes from the user's contact record and is applied to
					// the current root view.
					mWaterMask = ContactHelper.parseWaterMarkText(sceneContactDTO);
					ContactHelper.setWaterMarkText(mWaterMask, mView);
				}
				return false;
			}

			@Override
			public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {
				
			}

			@Override
			public boolean onRestError(RestRequestBase restRequest, int errorCode, String messasge) {
				return false;
			}
		});

		RestRequestManager.addRequest(request.call(), mActivity);
	}
	
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

		// Dispatches on the id set when each request was built.
		switch (request.getId()) {
		case CONTACTS:
			UserListContactsBySceneRestResponse listContactsBySceneRestResponse = (UserListContactsBySceneRestResponse) response;
			ListContactBySceneRespose listContactResponse = listContactsBySceneRestResponse.getResponse();
			// Only a missing or empty contact list is acted on here: the widget is cleared.
			if (listContactResponse == null || listContactResponse.getContacts() == null || listContactResponse.getContacts().size() <= 0) {
				updateContactWidget(new HashMap<String, List<Contact>>());
			}
			
			break;
		case SECTION:
			ListAllTreeOrganizationsRestResponse listAllTreeOrganizationsRestResponse = (ListAllTreeOrganizationsRestResponse) response;
			// The reply replaces the tree; it is cached and the arrow shown only when the top
			// level has more than one entry.
			mTreeDTO = listAllTreeOrganizationsRestResponse.getResponse();
			if (mTreeDTO == null) {
				break;
			}
			if (mTreeDTO.getTrees() == null) {
				break;
			}
			if (mTreeDTO.getTrees().size() > 1) {
				LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
						GsonHelper.toJson(mTreeDTO));
				mContactsActionBar.downwardArrow();
				if (mIsFamily) {
					
				} else {
					if (mOrganizationDTO == null || mOrganizationDTO.getName() == null) {
						// Returns early, leaving the title unchanged, when there is no department
						// name.
						return true;
					}
					mContactsActionBar.setTitle(mOrganizationDTO.getName());
				}
			}
			break;
		case TOP_DEPARTMENT:
			GetContactTopDepartmentRestResponse getContactTopDepartmentRestResponse = (GetContactTopDepartmentRestResponse) response;
			// A non-null department is cached, becomes the listed department, and initData runs
			// again, which now takes the loadDepartmentData path; a null reply leaves
			// mOrganizationDTO null and starts no retry.
			mOrganizationDTO = getContactTopDepartmentRestResponse.getResponse();
			if (mOrganizationDTO == null) {
			} else {
				LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
						GsonHelper.toJson(mOrganizationDTO));
				mCurrentOrganizationId = mOrganizationDTO.getId();
				initData();
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		// Errors are not handled here; false is returned.
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	}

	@Override
	public void loadFromLocal(Map<String, List<Contact>> result) {
		// Called with cached contacts when the list is loaded from local data.
		updateContactWidget(result);
	}

	@Override
	public void loadFromNetWord(RestRequestBase request) {
		RestRequestManager.addRequest(request.call(), mActivity);
	}

	/**
	 * Registers this view for title clicks and keyword edits on the action bar.
	 */
	public void setSupportActionBar(ContactsActionBar contactsActionBar) {
		mContactsActionBar = contactsActionBar;
		mContactsActionBar.setOnTitleClickListener(this);
		mContactsActionBar.setOnKeywordChangeLisetener(this);
	}
	
	@Override
	public boolean onTitleClick() {
		// Only the enterprise mode reacts to the title; family mode returns false.
		if (!mIsFamily) {
			// 点击title收起软键盘
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
			}
			
			// The popup and its lists are built on the first click. Later clicks toggle it, and
			// run classification again only if it has not yet run with a loaded tree.
			if (mSectionSelectView == null) {
				mSectionSelectView = new SectionSelectView(mActivity);
				mSectionSelectView.setRefreshSectionListener(this);
						
				RelativeLayout view = new RelativeLayout(mActivity);
				int width = StaticUtils.getDisplayWidth();
				// The height fills the screen below the status bar and action bar; for a 1920 px
				// display, a 60 px status bar and a 144 px action bar, it is 1920 - 60 - 144 =
				// 1716 px.
				int height = StaticUtils.getDisplayHeight()
						- DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight();
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
				view.setLayoutParams(params);
				view.addView(mSectionSelectView.getRecyclerView());

				width = StaticUtils.getDisplayWidth();
				height = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight();
				// A focusable popup with outside touch enabled and a transparent background
				// drawable, so a tap outside it dismisses it.
				mPopupWindow = new PopupWindow(view, width, height, true);
				mPopupWindow.setTouchable(true);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

				// Dismissal runs collapse so the picker state and arrow match the closed popup.
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						collapse();
					}
				});
				view.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_half_transparent));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						collapse();

					}
				});

				String path = "";
				if (mOrganizationDTO == null) {
					path = "";
				} else {
					path = mOrganizationDTO.getPath();
				}

				classification(path);
			}

			// Clicking toggles: an open picker closes, a missing tree is fetched again, and
			// otherwise the picker opens.
			boolean isExpand = mSectionSelectView.isExpand();
			if (isExpand) {
				collapse();

			} else if (mTreeDTO == null) {
				/**
				 * 尝试进行二次获取tree
				 */
				listAllTreeOrganizations();
			} else {
				// Rebuilds the lists when the first click ran before the tree had loaded.
				if (!mSectionClassified) {
					classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
				}
				expand();
			}
			return true;
		}
		return false;
	}

	/**
	 * Opens the picker only when the tree's top level has more than one entry, showing it below
	 * the action bar's custom view and turning the arrow up.
	 */
	public void expand() {
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() > 1) {
			mSectionSelectView.expand();
			mPopupWindow.showAsDropDown(mContactsActionBar.getSupportActionBar().getCustomView());
			mContactsActionBar.upwardArrow();
		}
	}

	/**
	 * Mirror of expand under the same tree checks; it closes the picker, dismisses the popup and
	 * turns the arrow down.
	 */
	public void collapse() {
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() > 1) {
			mSectionSelectView.collapse();
			mPopupWindow.dismiss();
			mContactsActionBar.downwardArrow();
		}
	}

	/**
	 * 根据组织路径逐级生成部门选择列表
	 */
	private void classification(String path) {
		if (path == null || path.length() < 1) {
			path = "/*";
		}
		// Without a tree, the user is shown a loading toast, the tree is requested again, and the
		// lists stay as they were.
		if (mTreeDTO == null) {
			ToastManager.showToastShort(mActivity, "数据正在加载中...");
			listAllTreeOrganizations();
			return;
		}
		mSectionSelectView.clear();
		mSectionClassified = true;
		if (mTreeDTO != null) {
			List<OrganizationTreeDTO> list = mTreeDTO.getTrees();
			mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
			String root = mTreeDTO.getPath();

			if (TextUtils.isEmpty(root)) {
				return;
			}

			// Drops the leading slash so split yields ids, for example "/1/5" gives ["1","5"].
			root = root.substring(1, root.length()).trim();
			String[] listAllOrgIdRoot = root.split("/");
			int rootOrgLength = listAllOrgIdRoot.length;
			path = path.substring(1, path.length()).trim();
			String[] listAllOrgId = path.split("/");
			int length = listAllOrgId.length;
			// Same depth means a sibling of the root's level; starting one level higher keeps its
			// last id matched. Root "/1/2" with path "/1/3" starts at index 1 and looks for 3.
			if (rootOrgLength == length) {
				rootOrgLength = listAllOrgIdRoot.length - 1;
			}

			while (list != null && rootOrgLength <= length) {
				int loop = list.size();
				// A level with one entry or none ends the descent.
				if (loop > 1) {
					for (int i1 = 0; i1 < loop; i1++) {
						OrganizationTreeDTO organizationDTOI = list.get(i1);
						if (!mOrganizationNameList.containsKey(organizationDTOI.getOrganizationId())) {
							mOrganizationNameList.put(organizationDTOI.getOrganizationId(),
									organizationDTOI.getOrganizationName());
						}
						ContactSectionList section = ContactsUtil.createSectionListRank1(mActivity);
						// Ids are compared as strings against the path element at the current
						// depth.
						if (rootOrgLength < length && listAllOrgId[rootOrgLength].equals(organizationDTOI.getOrganizationId().toString())) {
							section.currentSelectedPosition = i1;
							section.dtoList = list;

							mSectionSelectView.addSectionList(section);

							list = organizationDTOI.getTrees();
							break;
						} else {
							// When no entry of the level matches, the level is added without a
							// selection and the descent stops.
							if (i1 == loop - 1) {
								section.dtoList = list;
								mSectionSelectView.addSectionList(section);

								list = null;
							}
						}

					}
					rootOrgLength++;
				} else {
					break;
				}
			}
		}

		mSectionSelectView.updateUI();
	}

	@Override
	public void refresh(OrganizationTreeDTO dto, OrganizationTreeDTO parentDto) {
		String path = dto.getPath();
		classification(path);
		mCurrentOrganizationId = dto.getOrganizationId();

		// 没有下级部门时加载该部门的联系人
		if (dto.getTrees() == null || dto.getTrees().size() <= 1) {
			listContactsByScene();
			mContactsActionBar.setTitle(mOrganizationNameList.get(mCurrentOrganizationId));
			mContactsActionBar.setKeyword("");
			collapse();
			SectionList item = mSectionSelectView.getItem(0);
			if (dto.getTrees() == null) {
				item.currentSelectedPosition = 0;
			}
			mSectionSelectView.updateUI();
		}

		Long nowOrg = dto.getOrganizationId();
		if (path != null && nowOrg != null) {
			// The hint test matches the one in loadDepartmentData; the entry named "全部" takes its
			// hint name from the name map for its id instead of its own label.
			if (path.equals("/" + nowOrg) || path.startsWith("/" + nowOrg + "/")) {
				mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
			} else if ("全部".equals(dto.getOrganizationName())) {
				mContactsActionBar.setQueryHint(
						String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationNameList.get(dto.getOrganizationId())));
			} else {
				mContactsActionBar.setQueryHint(
						String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), dto.getOrganizationName()));
			}
		}
	}
	
	@Override
	public void beforeKeywordChanged(CharSequence s, int start, int count, int after) {
		
	}



	@Override
	public void onKeywordChanged(CharSequence s, int start, int before, int count) {
		
	}



	@Override
	public void afterKeywordChanged(Editable s) {
		// A null Editable is treated as an empty keyword.
		String keyword = "";
		if(s != null){
			keyword = s.toString();
		}
		search(keyword);
	}
	
	private void search(final String keyword){
		// An empty keyword restores the full cached list through updateUI.
		if(Utils.isNullString(keyword)){
			synchronized (this.mKeyword) {
				this.mKeyword = "";
			}
			updateUI();
		} else {
			synchronized (this.mKeyword) {
				this.mKeyword = keyword;
			}
			// The cache is searched off the UI thread, and a result is drawn only if its keyword
			// still equals mKeyword, so slower stale searches are dropped; typing "ab" then "abc"
			// ignores the "ab" result if it finishes last. A null result draws nothing.
			Thread thread = new Thread(){
				@Override
				public void run() {
					super.run();
					final List<Contact> contactReuslt = ContactCache.searchContact(mActivity, generateApiKey(), keyword);
					if(contactReuslt != null){
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(keyword.equals(mKeyword)){
									updateContactWidget(contactReuslt);
								}
								
							}
						});
					}
					
				}
			};
			thread.start();
		}
	}

	/**
	 * Empty by default; subclasses override it to react to activity results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
