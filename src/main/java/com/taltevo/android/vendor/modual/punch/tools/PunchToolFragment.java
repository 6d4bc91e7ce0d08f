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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.tools.module.LocatePunchRuleModule;
import com.taltevo.android.vendor.modual.punch.tools.module.PunchRuleModule;

/**
 * The punch tool: reads the current value of a rule module from the device (a location fix), lets the user save it
 * under a name and lists the saved ones. The button does what the last read asks: save, open the device setting,
 * or read again.
 */
public class PunchToolFragment extends BaseFragment implements PunchRuleModule.GetPunchRuleInfoListener {

    private PunchRuleModule mModule;
    private RecyclerView.Adapter mAdapter;
    private PunchRuleInfo mPunchRuleInfo;
    private int mState;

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
        // Only the location module exists; the Wi-Fi type opens it as well.
        mModule = new LocatePunchRuleModule(getContext());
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
        updateEmpty();

        readRuleInfo();
    }

    private void updateEmpty() {
        mTvEmpty.setVisibility(mModule.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void readRuleInfo() {
        mPunchRuleInfo = null;
        mTvHint.setText(mModule.getPunchRuleInfoLoadingHint());
        mBtnAdd.setEnabled(false);
        mModule.getPunchRuleInfo(this);
    }

    final void onAddClick() {
        switch (mState) {
            case 0:
                if (mPunchRuleInfo == null) {
                    return;
                }
                String name = mEtName.getText().toString().trim();
                mPunchRuleInfo.setName(Utils.isNullString(name) ? mModule.getDefaultPunchRuleInfoText() : name);
                mModule.add(mPunchRuleInfo);
                mAdapter.notifyDataSetChanged();
                mEtName.setText("");
                mEtName.setHint(mModule.getDefaultPunchRuleInfoText());
                break;
            case 1:
                mModule.enableDevice();
                break;
            default:
                readRuleInfo();
                break;
        }
    }

    @Override
    public void success(PunchRuleInfo punchRuleInfo) {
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
        mTvHint.setText(code == 1 ? mModule.getPunchRuleInfoFunctionNotOpenContent() : msg);
        mTvValue1.setText("");
        mTvValue2.setText("");
    }

    @Override
    public void complete() {
        mBtnAdd.setText(mModule.getAddPunchRuleInfoText(mState));
        mBtnAdd.setEnabled(true);
    }
}
