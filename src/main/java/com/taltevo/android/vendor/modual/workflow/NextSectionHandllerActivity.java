/*
 * Shows the candidate next-step processor selections for a workflow button and lets the user tick
 * them. For manager or position entries, the user picks specific staff in PersonChooseActivity.
 * Confirming posts the ticked entries on the EventBus and closes the screen. onCreate reads the
 * intent extras, builds the RecyclerView over the shared mData list and sends a
 * ListButtonProcessorSelectionsRequest; onRestComplete fills mData from the response, restoring
 * earlier choices from the JSON extra. Staff picks return through onEvent, and the adapter's click
 * listeners change the same FlowUserSelectionCheck objects held in mData, so the confirm action
 * sees every edit directly.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.vendor.modual.workflow.rest.ListButtonProcessorSelectionsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserSelectionDTO;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;
import com.taltevo.rest.flow.ListFlowUserSelectionResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下一步处理人
 */
public class NextSectionHandllerActivity extends BaseFragmentActivity implements RestCallback {
	
	/**
	 * Intent extra keys shared by actionActivityForResult and parseParams; the writer and the
	 * reader must use the same constants.
	 */
	private static final String BUTTON_ID = "buttonId";
	private static final String FLOW_CASE_ID = "flow_case_id";
	private static final String FLOW_USER_TYPE = "flowUserType";
	private static final String POSITION = "position";
	private static final String EXTRA_DATA = "data";
	
	/**
	 * Set in onCreate before init, so the views, adapter and request all get this activity as
	 * their context.
	 */
	private Activity mActivity;
	private RecyclerView mRecyclerView;
	/**
	 * One list instance, created in initData and handed to the adapter; onRestComplete clears and
	 * refills it in place so the adapter's reference stays valid.
	 */
	private List<FlowUserSelectionCheck> mData;
	private SectionAdapter mSectionAdapter;
	
	/**
	 * Defaults to -1 when the extra is absent, which listButtonProcessorSelections treats as no
	 * button id.
	 */
	private long mButtonId;
	long mFlowCaseId;
	private String mFlowUserType;
	private Integer mPosition;
	/**
	 * Row last opened for staff picking; onEvent clears this row when the returned event carries
	 * no chosen staff.
	 */
	int mChooseChildrenPosition;
	/**
	 * JSON of an EventSelectionData from an earlier confirm, used to restore previously chosen
	 * rows.
	 */
	private String mJsonData;
	
	/**
	 * A negative position is clamped to 0, e.g. -3 becomes 0. The activity is started with
	 * startActivity, so the selection reaches the caller through the EventBus post in
	 * onOptionsItemSelected, not as an activity result.
	 */
	public static void actionActivityForResult(Activity activity, long buttonId, long flowCaseId, String flowUserType, int position, String data) {
		Intent intent = new Intent(activity, NextSectionHandllerActivity.class);
		intent.putExtra(BUTTON_ID, buttonId);
		intent.putExtra(FLOW_CASE_ID, flowCaseId);
		intent.putExtra(FLOW_USER_TYPE, flowUserType);
		intent.putExtra(POSITION, position>=0?position:0);
		intent.putExtra(EXTRA_DATA, data);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_next_section_handler);
		mActivity = this;
		
		// parseParams must run first because the request built in initData reads mButtonId and
		// mFlowUserType, and initView must precede initData because the adapter is set on
		// mRecyclerView.
		init();
	}
	
	private void init() {
		parseParams();
		initView();
		initData();
	}
	
	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		
	}
	
	private void parseParams() {
		Intent intent = getIntent();
		// Without an intent the fields keep their defaults: mButtonId 0, mFlowUserType and
		// mJsonData null.
		if (null == intent) {
			return;
		}
		mButtonId = intent.getLongExtra(BUTTON_ID, -1);
		mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, 0);
		mFlowUserType = intent.getStringExtra(FLOW_USER_TYPE);
		mPosition = intent.getIntExtra(POSITION, 0);
		mJsonData = intent.getStringExtra(EXTRA_DATA);
	}
	
	private void initData() {
		mData = new ArrayList<>();
		mSectionAdapter = new SectionAdapter(mActivity, mData);
		mRecyclerView.setAdapter(mSectionAdapter);
		
		listButtonProcessorSelections();
	}
	
	private void listButtonProcessorSelections() {
		ListButtonProcessorSelectionsCommand cmd = new ListButtonProcessorSelectionsCommand();
		// A negative id, such as the -1 default, leaves the button id unset on the command; 0 or
		// more is sent.
		if (0 > mButtonId) {
			
		} else {
			cmd.setButtonId(mButtonId);
		}
		
		cmd.setFlowUserType(mFlowUserType);
		ListButtonProcessorSelectionsRequest request = new ListButtonProcessorSelectionsRequest(mActivity, cmd);
		// This activity receives the completion, error and state callbacks for the request.
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// The cast assumes only the ListButtonProcessorSelectionsRequest reports to this callback.
		ListButtonProcessorSelectionsRestResponse restResponse = (ListButtonProcessorSelectionsRestResponse) response;
		ListFlowUserSelectionResponse responses = restResponse.getResponse();
		if (null == responses) {
			return false;
		}
		List<FlowUserSelectionDTO> dtos = responses.getSelections();
		// Clearing first keeps a repeated response from duplicating rows.
		mData.clear();
		// Parsed once per response; a null result skips restoration through the check below.
		EventSelectionData eventSelectionData = GsonHelper.fromJson(mJsonData, EventSelectionData.class);
		for (int i=0; i<dtos.size(); i++) {
			FlowUserSelectionCheck flowUserSelectionCheck = new FlowUserSelectionCheck();
			flowUserSelectionCheck.setDto(dtos.get(i));
			
			// For each response row, a saved check with the same DTO id replaces the fresh one,
			// keeping its tick state, content and extra. Example: response ids 5 and 7 with a
			// saved check for 7 give a fresh unticked row 5 and the saved row 7. If several saved
			// checks match, the last one wins.
			if (null != eventSelectionData && null != eventSelectionData.getSelectionChecks() && eventSelectionData.getSelectionChecks().size() > 0) {
				List<FlowUserSelectionCheck> temps = eventSelectionData.getSelectionChecks();
				for (int j=0; j<temps.size(); j++) {
					FlowUserSelectionCheck flowUserSelectionCheck2 = temps.get(j);
					if (flowUserSelectionCheck.getDto().getId().longValue() == flowUserSelectionCheck2.getDto().getId().longValue()) {
						flowUserSelectionCheck = flowUserSelectionCheck2;
					}
				}
			}
			
			mData.add(flowUserSelectionCheck);
		}
		if (null == mData) {
			return false;
		}
		mSectionAdapter.notifyDataSetChanged();
		return false;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int error, String message) {
		// Hides the progress shown when the request entered RUNNING.
		hideProgress();
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// RUNNING shows the progress indicator, DONE and QUIT hide it, and QUIT also shows a
		// toast.
		switch (state) {
		case QUIT:
			hideProgress();
			ToastManager.toast(mActivity, R.string.my_task_submit_quit);
			break;
		case RUNNING:
			showProgress();
			break;
		case DONE:
			hideProgress();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confirm, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_confirm:
			// Collects only the ticked rows, in list order, into a new EventSelectionData.
			EventSelectionData eventSelectionData = new EventSelectionData();
			List<FlowUserSelectionCheck> checks = new ArrayList<>();
			eventSelectionData.setSelectionChecks(checks);
			for (int i=0; i<mData.size(); i++) {
				FlowUserSelectionCheck flowUserSelectionCheck = mData.get(i);
				if (!flowUserSelectionCheck.isCkeck()) {
					continue;
				}
				checks.add(flowUserSelectionCheck);
			}
			
			// With nothing ticked, a dialog is shown and the screen stays open; returning true
			// consumes the menu event.
			if (checks.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("未选择下一步处理人").setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create().show();
				return true;
			}
			// Posts the whole selection for any subscriber, then closes this screen.
			EventBus.getDefault().post(eventSelectionData);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Subscribe
	public void onEvent (ChoosenStaffData choosenStaffData) {
		if (null == choosenStaffData) {
		} else {
			if (null == choosenStaffData.getChoosenList()) {
				
			} else if (choosenStaffData.getChoosenList().size() > 0) {
				// Choose-all shows the "全部" label; otherwise names are joined with commas, e.g.
				// staff A, B, C give "A,B,C".
				if (choosenStaffData.isChoosenAll()) {
					mData.get(choosenStaffData.getParentPosition()).setContent("全部");
				} else {
					String content = "";
					for (int i=0; i<choosenStaffData.getChoosenList().size(); i++) {
						if (i == choosenStaffData.getChoosenList().size() - 1) {
							content += ((ChoosenStaff) choosenStaffData.getChoosenList().get(i)).getName();
						} else {
							content += ((ChoosenStaff) choosenStaffData.getChoosenList().get(i)).getName() + ",";
						}
						mData.get(choosenStaffData.getParentPosition()).setContent(content);
					}
				}
				
				// The event is stored as the row's extra so it can be serialized back to
				// PersonChooseActivity when the row is reopened, and the row is marked ticked.
				mData.get(choosenStaffData.getParentPosition()).setExtra(choosenStaffData);
				mData.get(choosenStaffData.getParentPosition()).setCkeck(true);
				mSectionAdapter.notifyDataSetChanged();
				return;
			}
		}
		
		// Reached for a null event, a null list or an empty list, and it uses
		// mChooseChildrenPosition rather than the event's parent position.
		mData.get(mChooseChildrenPosition).setContent("");
		mData.get(mChooseChildrenPosition).setExtra(null);
		mData.get(mChooseChildrenPosition).setCkeck(false);
		mSectionAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Binds the same list as mData, so row edits made here are what the confirm action collects.
	 */
	class SectionAdapter extends RecyclerView.Adapter{
		
		private Context mContext;
		private List<FlowUserSelectionCheck> mDtoList;
		
		public SectionAdapter(Context context, List<FlowUserSelectionCheck> dtoList) {
			this.mContext = context;
			this.mDtoList = dtoList;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_next_section_select, null);
			SectionHolder sectionHolder = new SectionHolder(view);
			return sectionHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final SectionHolder sectionHolder = (SectionHolder) holder;
			// The same object held in mData, so the listeners below mutate the activity's data
			// directly.
			final FlowUserSelectionCheck check = mDtoList.get(position);
			sectionHolder.bindData(check);
			
			// The arrow is visible only for MANAGER and POSITION rows, the types that open the
			// staff picker.
			String selectType = check.getDto().getSelectType();
			if (FlowUserSelectionType.MANAGER.getCode().equals(selectType)) {
				sectionHolder.mNavigationImg.setVisibility(View.VISIBLE);
			} else if (FlowUserSelectionType.POSITION.getCode().equals(selectType)) {
				sectionHolder.mNavigationImg.setVisibility(View.VISIBLE);
			} else {
				sectionHolder.mNavigationImg.setVisibility(View.INVISIBLE);
			}
			
			sectionHolder.check(check.isCkeck());
			
			//复选框点击：主管/岗位类型勾选时为全部，取消时清空已选人员
			sectionHolder.mCheckBox.setOnClickListener(new MildClickListener() {
				
				@Override
				public void onMildClick(View view) {
					// Other selection types only toggle the tick.
					if (FlowUserSelectionType.MANAGER.getCode().equals(check.getDto().getSelectType())
							|| FlowUserSelectionType.POSITION.getCode().equals(check.getDto().getSelectType())) {
						if (!check.isCkeck()) {
							check.setChooseAll(true);
							sectionHolder.mSectionContent.setText("全部");
						} else {
							check.setChooseAll(false);
							sectionHolder.mSectionContent.setText("");
							check.setExtra(null);
							check.setContent(null);
						}
					}
					// The view and the model are both flipped from the state before the click.
					sectionHolder.check(!check.isCkeck());
					check.setCkeck(!check.isCkeck());
				}
			});
			
			sectionHolder.mLayoutContent.setOnClickListener(new MildClickListener() {
				
				@Override
				public void onMildClick(View view) {
					// For other types, tapping the row body just toggles the tick. For manager or
					// position rows, it opens PersonChooseActivity with the row's name, position,
					// choose-all flag, case id, selection id and belong type, plus the prior extra
					// as JSON, or an empty string when there is none.
					if (FlowUserSelectionType.MANAGER.getCode().equals(check.getDto().getSelectType())
							|| FlowUserSelectionType.POSITION.getCode().equals(check.getDto().getSelectType())) {
					} else {
						check.setCkeck(!check.isCkeck());
						sectionHolder.check(check.isCkeck());
						return;
					}
					
					// Remembered so onEvent knows which row to clear when no staff comes back.
					mChooseChildrenPosition = position;
					PersonChooseActivity.actionActivityForResult(NextSectionHandllerActivity.this, check.getDto().getSelectionName(), mChooseChildrenPosition, check.isChooseAll(), mFlowCaseId, check.getDto().getId(), check.getDto().getBelongType(), check.getExtra()==null?"":GsonHelper.toJson(check.getExtra()));
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list reports zero rows.
			return null == mDtoList ? 0 : mDtoList.size();
		}
		
	}
	
	/**
	 * Caches the row's views, looked up once per inflated item.
	 */
	static class SectionHolder extends RecyclerView.ViewHolder{
		public View mRoot;
		public TextView mSectionName;
		public TextView mSectionContent;
		public RelativeLayout mLayoutContent;
		public CheckBox mCheckBox;
		public ImageView mNavigationImg;
		
		public SectionHolder(View itemView) {
			super(itemView);
			mRoot = itemView;
			mSectionName = (TextView) mRoot.findViewById(R.id.tv_section_name);
			mSectionContent = (TextView) mRoot.findViewById(R.id.tv_section_content);
			mLayoutContent = (RelativeLayout) mRoot.findViewById(R.id.layout_content);
			mCheckBox = (CheckBox) mRoot.findViewById(R.id.checkbox);
			mNavigationImg = (ImageView) mRoot.findViewById(R.id.img_navigation);
		}
		
		public void bindData(FlowUserSelectionCheck dto) {
			mSectionName.setText(dto.getDto().getSelectionName());
			// Null content is shown as an empty string.
			mSectionContent.setText(dto.getContent() == null ? "" : dto.getContent());
		}
		
		/**
		 * Both branches set the same drawable; only the checked state differs.
		 */
		public void check(boolean ckeck) {
			if (ckeck) {
				mCheckBox.setButtonDrawable(R.drawable.checkbox_common_item);
				mCheckBox.setChecked(true);
			} else {
				mCheckBox.setButtonDrawable(R.drawable.checkbox_common_item);
				mCheckBox.setChecked(false);
			}
		}
	}

}
