/*
 * Drives one punch rule module, Wi-Fi or location by the route's type. A read calls
 * getPunchRuleInfo, which answers through success or failure and then complete; those set mState
 * and mPunchRuleInfo, which the add button acts on. Adding stores the rule in the module, then
 * asks the server whether the user is a punch admin and uploads the rule only on a yes, with
 * mUploading carrying the rule across that round trip. The list and its empty hint follow the
 * module through the adapter's change notifications.
 */
package com.taltevo.android.vendor.modual.punch.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.model.PunchWifiInfo;
import com.taltevo.android.vendor.modual.punch.rest.AddPunchPointsRequest;
import com.taltevo.android.vendor.modual.punch.rest.AddPunchWifisRequest;
import com.taltevo.android.vendor.modual.punch.rest.CheckPunchAdminRequest;
import com.taltevo.android.vendor.modual.punch.tools.module.LocatePunchRuleModule;
import com.taltevo.android.vendor.modual.punch.tools.module.PunchRuleModule;
import com.taltevo.android.vendor.modual.punch.tools.module.WifiPunchRuleModule;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchPointsCommand;
import com.taltevo.rest.techpark.punch.AddPunchWifisCommand;
import com.taltevo.rest.techpark.punch.PunchCheckPunchAdminRestResponse;
import com.taltevo.rest.techpark.punch.admin.PunchGeoPointDTO;

import java.util.Collections;

/**
 * The punch tool: reads the current value of a rule module from the device (a location fix), lets the user save it
 * under a name and lists the saved ones. The button does what the last read asks: save, open the device setting,
 * or read again. A saved rule is also uploaded to the punch rule when the user is a punch admin.
 */
public class PunchToolFragment extends BaseFragment implements PunchRuleModule.GetPunchRuleInfoListener, RestCallback {

    /**
     * Ids that tell the admin check reply from the upload reply in onRestComplete.
     */
    private static final int REQUEST_CHECK_ADMIN = 1;
    private static final int REQUEST_UPLOAD = 2;

    private PunchRuleModule mModule;
    private RecyclerView.Adapter mAdapter;
    private PunchRuleInfo mPunchRuleInfo;
    /**
     * 0 after a successful read, else the failure code; it picks what the button does and what it
     * says. It starts at 0, but the button stays disabled until the first read completes.
     */
    private int mState;
    /**
     * The rule waiting on the admin check; null once that reply is handled.
     */
    private PunchRuleInfo mUploading;

    private TextView mTvValue1;
    private TextView mTvValue2;
    private TextView mTvHint;
    private EditText mEtName;
    private Button mBtnAdd;
    private TextView mTvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_tool, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The route's type 1 is the Wi-Fi tool; any other opens the location tool.
        boolean wifi = getArguments() != null && getArguments().getByte("type") == 1;
        mModule = wifi ? new WifiPunchRuleModule(getContext()) : new LocatePunchRuleModule(getContext());
        // Loads the saved list before the adapter and the empty hint read the module's size.
        mModule.initPunchRuleInfoList();
        setTitle(mModule.getActionBarTitle());

        ((TextView) findViewById(R.id.tv_rule_title)).setText(mModule.getPunchRuleInfoTitle());
        ((TextView) findViewById(R.id.tv_key1)).setText(mModule.getPunchRuleInfoKey1());
        ((TextView) findViewById(R.id.tv_key2)).setText(mModule.getPunchRuleInfoKey2());
        ((TextView) findViewById(R.id.tv_list_title)).setText(mModule.getPunchRuleListTitle());
        mTvHint = (TextView) findViewById(R.id.tv_rule_hint);
        mTvValue1 = (TextView) findViewById(R.id.tv_value1);
        mTvValue2 = (TextView) findViewById(R.id.tv_value2);
        mEtName = (EditText) findViewById(R.id.et_rule_name);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvEmpty.setText(mModule.getNonePunchRuleListHint());
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                onAddClick();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = mModule.newAdapter();
        // Only full changes, sent after an add, and removals, sent by a delete in the adapter, are
        // observed; these are the two notifications this screen sends.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmpty();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The observer has not fired yet, so the hint is set once for the loaded list.
        updateEmpty();

        // Starts the first read; the button stays disabled until complete.
        readRuleInfo();
    }

    private void updateEmpty() {
        mTvEmpty.setVisibility(mModule.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void readRuleInfo() {
        // Clearing the held value first keeps an old reading from being saved while the new read
        // runs.
        mPunchRuleInfo = null;
        mTvHint.setText(mModule.getPunchRuleInfoLoadingHint());
        // Re-enabled only by complete, so the button cannot be pressed mid-read.
        mBtnAdd.setEnabled(false);
        mModule.getPunchRuleInfo(this);
    }

    final void onAddClick() {
        switch (mState) {
            case 0:
                // After a save the value is cleared while the state stays 0, so tapping again does
                // nothing until another read.
                if (mPunchRuleInfo == null) {
                    return;
                }
                String name = mEtName.getText().toString().trim();
                // A blank or spaces-only name takes the module's default text.
                mPunchRuleInfo.setName(Utils.isNullString(name) ? mModule.getDefaultPunchRuleInfoText() : name);
                mModule.add(mPunchRuleInfo);
                mAdapter.notifyDataSetChanged();
                mEtName.setText("");
                mEtName.setHint(mModule.getDefaultPunchRuleInfoText());
                // The rule is saved in the module before the admin check, so it stays on the
                // device even when it is never uploaded.
                checkPunchAdmin(mPunchRuleInfo);
                mPunchRuleInfo = null;
                break;
            case 1:
                mModule.enableDevice();
                break;
            // Any failure code other than 1 makes the button read again.
            default:
                readRuleInfo();
                break;
        }
    }

    /**
     * Asks whether the user may set the punch rule; an admin's rule is then uploaded.
     */
    private void checkPunchAdmin(PunchRuleInfo punchRuleInfo) {
        // Holds the rule until the admin reply arrives; a later add replaces it.
        mUploading = punchRuleInfo;
        // The admin check is sent with no command.
        CheckPunchAdminRequest request = new CheckPunchAdminRequest(getContext(), null);
        request.setId(REQUEST_CHECK_ADMIN);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void upload(PunchRuleInfo punchRuleInfo) {
        RestRequestBase request;
        // Location rules keep longitude then latitude as text, parsed back with Double.valueOf;
        // any other module is handled as Wi-Fi, with its name then its address.
        if (mModule instanceof LocatePunchRuleModule) {
            PunchGeoPointDTO point = new PunchGeoPointDTO();
            point.setLongitude(Double.valueOf(punchRuleInfo.getValue1()));
            point.setLatitude(Double.valueOf(punchRuleInfo.getValue2()));
            point.setDescription(punchRuleInfo.getName());
            AddPunchPointsCommand cmd = new AddPunchPointsCommand();
            // Each upload carries only this one point.
            cmd.setPoints(Collections.singletonList(point));
            request = new AddPunchPointsRequest(getContext(), cmd);
        } else {
            PunchWifiInfo wifi = new PunchWifiInfo();
            wifi.setSsid(punchRuleInfo.getValue1());
            wifi.setMacAddress(punchRuleInfo.getValue2());
            AddPunchWifisCommand cmd = new AddPunchWifisCommand();
            cmd.setWifis(Collections.singletonList(wifi.getPunchWifiDTO()));
            request = new AddPunchWifisRequest(getContext(), cmd);
        }
        request.setId(REQUEST_UPLOAD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only admin-check replies are acted on; upload replies need nothing further.
        if (request.getId() == REQUEST_CHECK_ADMIN && mUploading != null) {
            Byte admin = ((PunchCheckPunchAdminRestResponse) response).getResponse();
            // Only a value of exactly 1 counts as admin; null or any other value shows the toast
            // instead.
            if (admin != null && admin == 1) {
                upload(mUploading);
            } else {
                ToastManager.showToastShort(getContext(), "只有考勤管理员可以上传打卡规则");
            }
            // Cleared either way, so a repeated reply finds nothing to upload.
            mUploading = null;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void success(PunchRuleInfo punchRuleInfo) {
        // success and failure both set mState before complete reads it for the button text.
        mState = 0;
        mPunchRuleInfo = punchRuleInfo;
        mTvHint.setText(mModule.getPunchRuleInfoHint());
        mTvValue1.setText(punchRuleInfo.getValue1());
        mTvValue2.setText(punchRuleInfo.getValue2());
        mEtName.setHint(mModule.getDefaultPunchRuleInfoText());
    }

    @Override
    public void failure(int code, String msg) {
        mState = code;
        // Code 1 shows the module's function-off text; other codes show the message as given.
        mTvHint.setText(code == 1 ? mModule.getPunchRuleInfoFunctionNotOpenContent() : msg);
        mTvValue1.setText("");
        mTvValue2.setText("");
    }

    @Override
    public void complete() {
        // The module picks the label for the state, matching what onAddClick will do on the next
        // tap.
        mBtnAdd.setText(mModule.getAddPunchRuleInfoText(mState));
        mBtnAdd.setEnabled(true);
    }
}
