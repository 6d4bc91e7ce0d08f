/*
 * Collects the requestor's name and phone, then uses two ChooseActivity pickers to get a building
 * and then a door plate in the community passed in the intent. While the screen is open, the
 * static ConstantPrFlow.isInsteading flag is true, and onDestroy clears it. Confirming hands the
 * data back through two paths: the address goes through static ConstantPrFlow fields, and the name
 * and phone go in the posted EventAddressData. A receiver therefore has to read those fields only
 * after the event reaches it.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The person a repair task is filed for (in a community the user may file for): his name, phone and address (the
 * community's building, then its door plate). Confirming posts EventAddressData, on which this screen goes back to
 * the new task.
 */
public class ChooseContactsActivity extends BaseFragmentActivity {

    /**
     * Read in onCreate; when the extra is missing, the community id is 0.
     */
    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final int REQUEST_BUILDING = 1;
    private static final int REQUEST_DOORPLATE = 2;

    private long mCommunityId;
    /**
     * A null name means nothing has been picked yet. Each id is passed back to its picker as the
     * preselected entry.
     */
    private String mBuildingName;
    private long mBuildingId;
    private String mDoorplate;
    private long mDoorplateId;

    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvBuilding;
    private TextView mTvDoorplate;

    public static void actionActivity(Context context, long communityId) {
        Intent intent = new Intent(context, ChooseContactsActivity.class);
        intent.putExtra(KEY_COMMUNITY_ID, communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_choose_contacts);
        setTitle("代他人报修");
        mCommunityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, 0);
        ConstantPrFlow.isInsteading = true;
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvBuilding = (TextView) findViewById(R.id.tv_building);
        mTvDoorplate = (TextView) findViewById(R.id.tv_doorplate);
        mTvBuilding.setOnClickListener(mMildClickListener);
        mTvDoorplate.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_building) {
                ChooseActivity.actionActivityForResultWithChoosen(ChooseContactsActivity.this, 0, REQUEST_BUILDING, ChooseActivity.TYPE_RANGE, mBuildingId);
            } else if (v.getId() == R.id.tv_doorplate) {
                // Door plates are listed per building name, so tapping the door plate before any
                // building is picked only shows a toast.
                if (mBuildingName == null) {
                    ToastManager.show(ChooseContactsActivity.this, "请先选择楼栋");
                    return;
                }
                ChooseActivity.actionActivityForResultWithCommunity(ChooseContactsActivity.this, REQUEST_DOORPLATE, ChooseActivity.TYPE_CHOOSE_DOORPLATE,
                        mBuildingName, mCommunityId, mDoorplateId);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the current picks unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BUILDING) {
            mBuildingName = data.getStringExtra("building_name");
            mBuildingId = data.getLongExtra("building_id", 0);
            // A new building voids the old door plate, which belonged to the previous building.
            // Clearing it also makes confirm() refuse until a door plate is picked again.
            mDoorplate = null;
            mDoorplateId = 0;
            mTvBuilding.setText(mBuildingName);
            mTvDoorplate.setText(null);
        } else if (requestCode == REQUEST_DOORPLATE) {
            // The door plate picker answers under the same building_name and building_id keys as
            // the building picker.
            mDoorplate = data.getStringExtra("building_name");
            mDoorplateId = data.getLongExtra("building_id", 0);
            mTvDoorplate.setText(mDoorplate);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            confirm();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void confirm() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            ToastManager.show(this, "请填写报修人姓名和电话");
            return;
        }
        if (mBuildingName == null || mDoorplate == null) {
            ToastManager.show(this, "请选择报修人地址");
            return;
        }
        // The address statics are written before the post because the receiving screen builds its
        // address from them when the event is delivered.
        ConstantPrFlow.newInsteadAddress = mBuildingName;
        ConstantPrFlow.newInsteadAddressExtra = mDoorplate;
        EventBus.getDefault().post(new EventAddressData(name, phone));
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP returns to a new-task screen already in the back stack.
     * It removes the screens above that screen and delivers the intent to the existing instance
     * instead of creating a new one. This screen then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventAddressData data) {
        Intent intent = new Intent(this, NewtaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs before the base teardown, so the flag is false once this screen is gone, whether
        // the user confirmed or backed out.
        ConstantPrFlow.isInsteading = false;
        super.onDestroy();
    }
}
