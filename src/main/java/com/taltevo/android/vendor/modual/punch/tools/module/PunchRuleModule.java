package com.taltevo.android.vendor.modual.punch.tools.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of punch rule in the punch tool (location or Wi-Fi): its texts, how to read the current value from the
 * device, and the list of saved rules it keeps.
 */
public abstract class PunchRuleModule {

    protected Context mContext;
    protected List<PunchRuleInfo> mPunchRuleInfoList = new ArrayList<>();

    public PunchRuleModule(Context context) {
        this.mContext = context;
    }

    public int size() {
        return mPunchRuleInfoList == null ? 0 : mPunchRuleInfoList.size();
    }

    public PunchRuleInfo get(int index) {
        return mPunchRuleInfoList.get(index);
    }

    /**
     * Puts a new rule at the top of the list and saves the list.
     */
    public void add(PunchRuleInfo punchRuleInfo) {
        mPunchRuleInfoList.add(0, punchRuleInfo);
        save();
    }

    public void remove(int index) {
        mPunchRuleInfoList.remove(index);
        save();
    }

    public abstract List<PunchRuleInfo> initPunchRuleInfoList();

    public abstract void save();

    public abstract String getPunchRuleInfoTitle();

    public abstract String getPunchRuleInfoHint();

    public abstract String getPunchRuleInfoKey1();

    public abstract String getPunchRuleInfoKey2();

    public abstract String getPunchRuleInfoFunctionNotOpenTitle();

    public abstract String getPunchRuleInfoFunctionNotOpenContent();

    public abstract String getPunchRuleListTitle();

    public abstract String getPunchRuleInfoError();

    public abstract String getPunchRuleInfoLoadingHint();

    public abstract String getAddPunchRuleInfoText(int type);

    public abstract String getNonePunchRuleListHint();

    public abstract String getActionBarTitle();

    public abstract void enableDevice();

    public abstract String getDefaultPunchRuleInfoText();

    public abstract String getModuleTypeName();

    public abstract void getPunchRuleInfo(GetPunchRuleInfoListener getPunchRuleInfoListener);

    public abstract RecyclerView.Adapter newAdapter();

    /**
     * Gets the current value read from the device: success with the rule, or failure with a code (1 device off,
     * 2 no value) and a text; complete follows either.
     */
    public interface GetPunchRuleInfoListener {
        void success(PunchRuleInfo punchRuleInfo);

        void failure(int code, String msg);

        void complete();
    }
}
