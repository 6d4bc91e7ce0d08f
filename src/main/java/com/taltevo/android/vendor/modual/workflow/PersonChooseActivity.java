/*
 * Lists the users a flow selection offers, lets the user check some or all of them, then posts the
 * choice on the EventBus and finishes. onCreate reads the extras, turns the JSON of earlier
 * choices into ids in mChosenIds, and requests the users, whose response fills mUsers. mChosenIds,
 * mUsers and mChooseAll are the shared state that chooseAll, toggle and the adapter keep in step.
 * The confirm item builds the result from the checked users in mUsers, in list order. The activity
 * is not started for a result; the parent position in the posted data is what links the answer
 * back to its row.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.rest.ListSelectUsersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.ListSelectUsersCommand;
import com.taltevo.rest.flow.ListSelectUsersRestResponse;
import com.taltevo.rest.organization.OrganizationMemberDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks users of a manager or position selection of the next-handler list (/flow/listSelectUsers): some of them, or
 * all ("全部"). Confirming posts a ChoosenStaffData for the selection row the picker was opened for, on the EventBus,
 * and closes; the users picked before (the JSON of the row's last ChoosenStaffData) start checked.
 */
public class PersonChooseActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_TITLE = "displayName";
    private static final String KEY_PARENT_POSITION = "parent_position";
    private static final String KEY_CHOOSE_ALL = "choose_all";
    private static final String KEY_FLOW_CASE_ID = "flow_case_id";
    private static final String KEY_SELECTION_ID = "selection_id";
    private static final String KEY_BELONG_TYPE = "belong_type";
    private static final String KEY_DATA = "data";

    /**
     * Position of the selection row this picker answers; it is only copied into the posted data.
     */
    private int mParentPosition;
    private boolean mChooseAll;
    private long mFlowCaseId;
    private long mSelectionId;
    private String mBelongType;

    private CheckBox mCbChooseAll;
    private final List<OrganizationMemberDTO> mUsers = new ArrayList<>();
    /**
     * Target ids of the checked users. Earlier ids that are not in the fetched list stay in the
     * set, but confirm drops them because it walks only mUsers.
     */
    private final Set<Long> mChosenIds = new HashSet<>();
    private final UserAdapter mAdapter = new UserAdapter();

    public static void actionActivityForResult(Activity activity, String title, int parentPosition, boolean chooseAll,
                                               long flowCaseId, Long selectionId, String belongType, String data) {
        Intent intent = new Intent(activity, PersonChooseActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_PARENT_POSITION, parentPosition);
        intent.putExtra(KEY_CHOOSE_ALL, chooseAll);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        // A null selection id is sent as -1, and listSelectUsers leaves it off the command.
        intent.putExtra(KEY_SELECTION_ID, selectionId == null ? -1L : selectionId);
        intent.putExtra(KEY_BELONG_TYPE, belongType);
        intent.putExtra(KEY_DATA, data);
        // Started with startActivity, not for a result; the answer goes out through the EventBus
        // instead.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_choose);
        setTitle(mActionBarTitle);

        Intent intent = getIntent();
        mParentPosition = intent.getIntExtra(KEY_PARENT_POSITION, 0);
        mChooseAll = intent.getBooleanExtra(KEY_CHOOSE_ALL, false);
        mFlowCaseId = intent.getLongExtra(KEY_FLOW_CASE_ID, 0);
        mSelectionId = intent.getLongExtra(KEY_SELECTION_ID, -1);
        mBelongType = intent.getStringExtra(KEY_BELONG_TYPE);
        String data = intent.getStringExtra(KEY_DATA);
        // Earlier choices arrive as the JSON of a ChoosenStaffData, and each listed staff id
        // starts checked. A null parse result or a null list leaves nothing checked.
        if (!TextUtils.isEmpty(data)) {
            ChoosenStaffData chosen = GsonHelper.fromJson(data, ChoosenStaffData.class);
            if (chosen != null && chosen.getChoosenList() != null) {
                for (ChoosenStaff staff : chosen.getChoosenList()) {
                    mChosenIds.add(staff.getId());
                }
            }
        }

        mCbChooseAll = (CheckBox) findViewById(R.id.cb_choose_all);
        // The box starts from the passed flag; if it is set, onRestComplete checks every fetched
        // user.
        mCbChooseAll.setChecked(mChooseAll);
        findViewById(R.id.layout_choose_all).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Tapping the row flips the box's current state through chooseAll, which also
                // rewrites mChosenIds.
                chooseAll(!mCbChooseAll.isChecked());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        listSelectUsers();
    }

    private void listSelectUsers() {
        ListSelectUsersCommand cmd = new ListSelectUsersCommand();
        cmd.setFlowCaseId(mFlowCaseId);
        // A negative id, including the -1 default, is left off the command.
        if (mSelectionId >= 0) {
            cmd.setSelectionId(mSelectionId);
        }
        cmd.setBelongType(mBelongType);
        ListSelectUsersRequest request = new ListSelectUsersRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Checking all replaces mChosenIds with every fetched user's id. Unchecking clears the set, so
     * individual picks made earlier are lost too.
     */
    private void chooseAll(boolean all) {
        mChooseAll = all;
        mCbChooseAll.setChecked(all);
        mChosenIds.clear();
        if (all) {
            for (OrganizationMemberDTO user : mUsers) {
                mChosenIds.add(user.getTargetId());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(OrganizationMemberDTO user) {
        // remove returns false when the id wasn't checked, and only then is it added, so one call
        // flips a single user.
        if (!mChosenIds.remove(user.getTargetId())) {
            mChosenIds.add(user.getTargetId());
        }
        // All counts as chosen only when the list is non-empty and the set is as large as the
        // list. For example, with 3 users and 3 ids checked it is set; unchecking one clears it.
        mChooseAll = !mUsers.isEmpty() && mChosenIds.size() == mUsers.size();
        mCbChooseAll.setChecked(mChooseAll);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<OrganizationMemberDTO> users = ((ListSelectUsersRestResponse) response).getResponse();
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
        // When all was asked for, the set is rebuilt from the new list so every fetched user shows
        // checked. Otherwise the earlier ids are kept as they are.
        if (mChooseAll) {
            chooseAll(true);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            // DONE and QUIT both just hide the progress.
            case DONE:
            case QUIT:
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
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            // Built from mUsers in list order, taking only the checked users; each is marked as a
            // flow user and carries its contact name.
            ChoosenStaffData data = new ChoosenStaffData();
            List<ChoosenStaff> staffs = new ArrayList<>();
            for (OrganizationMemberDTO user : mUsers) {
                if (!mChosenIds.contains(user.getTargetId())) {
                    continue;
                }
                ChoosenStaff staff = new ChoosenStaff();
                staff.setId(user.getTargetId());
                staff.setName(user.getContactName());
                staff.setType(FlowEntityType.FLOW_USER.getCode());
                staffs.add(staff);
            }
            data.setChoosenList(staffs);
            // All is reported only when some user was actually picked, so a checked box over an
            // empty list posts choosenAll as false.
            data.setChoosenAll(mChooseAll && !staffs.isEmpty());
            data.setParentPosition(mParentPosition);
            // Posted on the default EventBus before finishing; the parent position is the only
            // link back to the row.
            EventBus.getDefault().post(data);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_person_choose, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            // Each bind sets a new click listener that captures this row's user, so a toggle acts
            // on the user shown in the row.
            final OrganizationMemberDTO user = mUsers.get(position);
            holder.mTvName.setText(user.getContactName());
            holder.mCheckBox.setChecked(mChosenIds.contains(user.getTargetId()));
            holder.itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    toggle(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }

    /**
     * Holds the name and the checkbox of one row. The checkbox state is set from mChosenIds at
     * each bind.
     */
    private static class UserHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final CheckBox mCheckBox;

        UserHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
