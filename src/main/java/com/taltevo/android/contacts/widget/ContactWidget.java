/*
 * Builds a contact list view from an inflated layout: a letter-sectioned list with an index bar, a
 * preview overlay, and vertical header and footer containers whose children callers add or remove.
 * Contacts reach the adapter as one map from section key to contacts, either passed in directly or
 * all placed under "#". The view type, set at construction or later, picks a choose controller
 * class, which is created by reflection. While a controller is held, taps toggle a contact's
 * checked state through it and report onItemCheck; otherwise taps go to onItemClick. The
 * controller, adapter and list view are shared state that every check, uncheck and refresh call
 * goes through.
 */
package com.taltevo.android.contacts.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.adapter.ContactSectionsAdapter;
import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录控件控制类
 */
public class ContactWidget implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = ContactWidget.class.getSimpleName();

	private Activity mContext;
	/**
	 * Holds a copy of the last list given to setData(List). The same object is stored under "#" in
	 * dataMap, so it is cleared and refilled rather than replaced.
	 */
	private List<Contact> mList = new ArrayList<>();
	private ContactSectionsAdapter mAdapter;
	private LayoutInflater mInflater;
	private LetterSectionsListView mListView;
	/**
	 * Filled only by setData(List). The map overload hands the caller's map straight to the
	 * adapter and leaves this one unchanged.
	 */
	private Map<String, List<Contact>> dataMap = new HashMap<>();
	/**
	 * Kept when the constructor is given a null view type.
	 */
	private ContactViewType mContactViewType = ContactViewType.ENTERPRISECONTACT;
	/**
	 * Null until a view type with a controller class is set. It stays unchanged when a later type
	 * has no controller class.
	 */
	private BaseChooseController mChooseController = null;
	private IndexBarView mIndexBarView;
	private View mPreviewTextView;
	private OnItemListener mOnItemListener;
	/**
	 * Copied into each newly created controller through setSelfCheckable.
	 */
	private boolean mSelfCheckable = true;
	private View mView;
	private LinearLayout mHeader, mFooter;

	public interface OnItemListener<T extends Contact> {
		void onItemClick(int position, long id, T contact);

		void onItemCheck(int position, T contact, boolean isCheck);

		void onItemLongClick(int position, long id, T contact);
	}

	public ContactWidget(Activity context, ContactViewType contactViewType){
		this(context, contactViewType, true);
	}

	/**
	 * initView runs last, so it sees the chosen view type and the self-checkable flag.
	 */
	public ContactWidget(Activity context, ContactViewType contactViewType, boolean selfCheckable) {
		mContext = context;

		if (null != contactViewType) {
			mContactViewType = contactViewType;
		}

		mSelfCheckable = selfCheckable;

		initView();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		// Inflated without a parent, so the caller must attach getView() to its own layout.
		mView = mInflater.inflate(R.layout.layout_contact_widget, null);
		mListView = (LetterSectionsListView) mView.findViewById(R.id.listView);

		// 初始化索引区
		mIndexBarView = (IndexBarView)mInflater.inflate(R.layout.layout_index_bar_view, mListView, false);
		// 初始化字母块
		mPreviewTextView = mInflater.inflate(R.layout.layout_sectionlistview_preview, mListView, false);
		// 设置索引区与listView
		mListView.setIndexBarView(mIndexBarView);
		//设置字母块
		mListView.setPreviewView(mPreviewTextView);

		// The header and footer rows are added before setAdapter, which older ListView versions
		// require. The header is also handed to the adapter.
		mHeader = new LinearLayout(mContext);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mListView.addHeaderView(mHeader);

		mFooter = new LinearLayout(mContext);
		mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mFooter.setOrientation(LinearLayout.VERTICAL);
		mListView.addFooterView(mFooter);
		mAdapter = new ContactSectionsAdapter(mContext, mListView, mHeader, mIndexBarView);
		mListView.setAdapter(mAdapter);
		// Runs after mAdapter exists, because setContactType pushes the type and controller into
		// it.
		setContactType(mContactViewType);
		initListeners();
	}

	private void initListeners() {
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	// 获得控件view
	public View getView() {
		return mView;
	}

	// 显示该控件
	public void show(){
		if (null == mView){
			return;
		}

		mView.setVisibility(View.VISIBLE);
	}

	// 隐藏该控件
	public void hide(){
		if (null == mView){
			return;
		}
		mView.setVisibility(View.GONE);
	}

	// 设置ContactViewType
	public void setContactType(ContactViewType contactType) {

		if (contactType == null)
			return;

		mContactViewType = contactType;

		mAdapter.setContactType(mContactViewType.getCode());
		mAdapter.setChooseController(generateChooseController());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks the type up again by its code and builds its controller class through the public
	 * no-argument constructor. If that class is null, or reflection throws (only the stack trace
	 * is printed), the previously held controller, possibly null, is returned.
	 */
	private BaseChooseController generateChooseController() {
		try {
			Class<? extends BaseChooseController> chooseControllerClass =
							ContactViewType.fromCode(mContactViewType.getCode()).getChooseController();
			if (chooseControllerClass == null) {
				return mChooseController;
			}
			Constructor<? extends BaseChooseController> constructor =
							chooseControllerClass.getConstructor();
			mChooseController = constructor.newInstance();
			mChooseController.setSelfCheckable(mSelfCheckable);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return mChooseController;
	}

	/**
	 * A null list is ignored. An empty list still produces a "#" entry holding an empty list.
	 */
	public void setData(List<Contact> list) {
		if (null == list)
			return;

		mList.clear();
		mList.addAll(list);

		dataMap.clear();

		// 所有联系人放在同一个分组下
		dataMap.put("#",  mList);

		mAdapter.setData(dataMap);
		mAdapter.notifyDataSetChanged();
	}

	public void setData(Map<String, List<Contact>> dataMap) {
		if (null == dataMap)
			return;

		mAdapter.setData(dataMap);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing while no controller is held. notifyDataSetInvalidated then redraws the rows so
	 * their check marks follow the new state.
	 */
	public void checkContact(Contact contact){
		if (null == mChooseController)
			return;

		if (null == contact)
			return;

		mChooseController.check(contact);

		mAdapter.notifyDataSetInvalidated();
	}

	public void unCheckContact(Contact contact){
		if (null == mChooseController)
			return;

		if (null == contact)
			return;

		mChooseController.unCheck(contact);

		mAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Each contact is passed to check in list order, followed by a single refresh at the end.
	 */
	public void checkContact(List<Contact> userList){
		if (null == mChooseController)
			return;

		if (null == userList)
			return;

		for (Contact user : userList){
			mChooseController.check(user);
		}
		mAdapter.notifyDataSetInvalidated();
	}

	public void unCheckContact(List<Contact> userList){
		if (null == mChooseController)
			return;

		if (null == userList)
			return;

		for (Contact user : userList){
			mChooseController.unCheck(user);
		}
		mAdapter.notifyDataSetInvalidated();
	}

	public void setAttachList(ArrayList<String> attachList){
		if (null == mChooseController)
			return;

		mChooseController.setAttachList(attachList);
	}

	// 清空选中
	public void unCheckAll(){
		if (null == mChooseController)
			return;

		// Copying the values lets unCheckContact loop over its own list rather than the
		// controller's map while unCheck runs.
		Map<String, Contact> checkedList = mChooseController.getChoosenList();

		if (null == checkedList)
			return;

		unCheckContact(new ArrayList<>(checkedList.values()));
	}

	// 监听item点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Header and footer rows were added without data, so tapping them yields null here and the
		// method returns.
		Object obj = mListView.getItemAtPosition(position);

		if (null != mChooseController){
			if (null == obj){
				return ;
			}

			Contact user = (Contact) obj;

			// 判断是否已经注册
			if (null == user.getId() || user.getId() <=0) {
				new AlertDialog.Builder(mContext)
								.setMessage(R.string.contacts_unregister_hint)
								.setPositiveButton(R.string.contacts_i_know, null)
								.create().show();
			} else {
				// Attached contacts can't be toggled from the list.
				if (mChooseController.isAttached(user)) {
					return;
				}

				// When self-checking is off, the row whose id matches the locally stored uid is
				// ignored.
				if (!mChooseController.isSelfCheckable()
								&& user.getId().longValue() == LocalPreferences.getUid(mContext)) {
					return;
				}

				if (mChooseController.isChecked(user)) {
					mChooseController.unCheck(user);
				} else {
					mChooseController.check(user);
				}
				mAdapter.notifyDataSetInvalidated();

				if (null != mOnItemListener){
					// Reports the state after the toggle, so true means the tap just checked the
					// contact.
					mOnItemListener.onItemCheck(position, user, mChooseController.isChecked(user));
				}
			}
			// While a controller is held, taps never reach onItemClick.
			return;
		}

		if (null == mOnItemListener){
			return;
		}

		if (null == obj){
			return;
		}
		mOnItemListener.onItemClick(position, id, (Contact)obj);
	}

	// 长按事件
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = mListView.getItemAtPosition(position);
		if (null == mOnItemListener){
			return false;
		}
		if (null == obj){
			return false;
		}
		mOnItemListener.onItemLongClick(position, id, (Contact)obj);
		// Always returns false, so the long press is not marked as handled.
		return false;
	}

	/**
	 * 获取选择列表
	 */
	public Map<String, Contact> getChooseMap(){
		if (null != mChooseController) {
			// Returns the controller's own map, not a copy. With no controller this method returns
			// null.
			return mChooseController.getChoosenList();
		}
		return null;
	}

	public void setIndexBarVisibility(boolean visibility){
		if (null == mListView)
			return;

		// invalidate redraws the list so the index bar appears or disappears right away.
		mListView.setIndexBarVisibility(visibility);
		mListView.invalidate();
	}

	public void setOnItemListener(OnItemListener onItemListener){
		mOnItemListener = onItemListener;
	}

	public int getCount(){
		if (null == mAdapter)
			return 0;

		return mAdapter.getCount();
	}

	public ListView getListView(){
		return mListView;
	}

	public void setSectionHeaderEnable(boolean enable) {
		if (null == mAdapter) {
			return;
		}

		mAdapter.setSectionHeaderEnable(enable);
	}

	public void addHeader(View view){
		if (null == mHeader){
			return;
		}

		if (null == view){
			return;
		}

		// Views stack vertically inside the single header row, in the order they are added.
		mHeader.addView(view);
	}

	public void removeHeader(View view){
		if (null == mHeader){
			return;
		}

		if (null == view){
			return;
		}

		mHeader.removeView(view);
	}

	public void addFooter(View view){
		if (null == mFooter){
			return;
		}

		if (null == view){
			return;
		}

		// Footer views stack vertically inside the single footer row below the last contact.
		mFooter.addView(view);
	}

	public void removeFooter(View view){
		if (null == mFooter){
			return;
		}

		if (null == view){
			return;
		}

		mFooter.removeView(view);
	}
}
