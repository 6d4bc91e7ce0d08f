/*
 * Builds one form field for an enterprise contact, made of an enterprise name, a building or
 * address, a contact name and a phone number. The constructor starts two REST requests before any
 * view exists. One fetches the contact name and the other fetches the address list that the
 * building picker offers. getView inflates the layout once, picks picker or manual-entry mode
 * through setEditMode, and fills default values. The chosen addresses live in mAddresses and
 * mAddressIds, which the picker dialog, setAddress, getString and setText all read or replace.
 * getString writes the field as JSON and setText reads it back, and both need getView to have run
 * first because they touch the widgets.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.editor.rest.ListUserRelatedOrganizationAddressesRequest;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.general_approval.PostApprovalFormContactValue;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 样式暂定：enterprise_name+building+name+phone
 */
public class EditEnterpriseContact extends EditView{
    private static final String TAG = EditEnterpriseContact.class.getSimpleName();

    private final int mId;
    private final String mTag;
    /**
     * Passed to the superclass constructor as well, and returned unchanged by getTagName.
     */
    private final String mTagName;
    private final String mTitle;

    Activity mActivity;
    private View mView;

    private TextView mTvEnterpriseLable;
    private EditText mEtTextEnterpriseContent;

    private TextView mTvBuildingLable;
    private EditText mEtTextBuildingContent;
    private LinearLayout mLLTextBuildingContent;
    private TextView mTvEditTextBuildingContent;
    private TextView mTvEditTextBuildingContentMore;

    private TextView mTvContactLable;
    private EditText mEtTextContactContent;

    private TextView mTvPhonenumberLable;
    private EditText mEtTextPhonenumberContent;

    /**
     * Set by the contact-info callback. Because that callback can run before or after getView,
     * both places copy its contact name into the contact field.
     */
    private SceneContactV2DTO mSceneContactV2DTO;
    /**
     * Stays null until the address request succeeds. The picker treats null the same as an empty
     * list and shows no items.
     */
    List<OrgAddressDTO> mOrgAddressDTOList;
    //applied addressIds
    List<Long> mAddressIds = new ArrayList<>();
    //applied addresses
    List<String> mAddresses = new ArrayList<>();

    /**
     * May be null. setEditMode reads its unAuthFlag to choose between picker mode and manual
     * entry.
     */
    private final GeneralFormContactDTO mContactDTO;
    /**
     * Both requests start here and finish later, in either order, possibly after getView has
     * inflated the widgets.
     */
    public EditEnterpriseContact(Activity activity, int id, String tag, String name, String title, GeneralFormContactDTO contactDTO){
        super(name);
        mActivity = activity;
        mId = id;
        mTag = tag;
        mTagName = name;
        mTitle = title;
        mContactDTO = contactDTO;
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Casts to the response type that matches GetRelevantContactInfoRequest.
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse)response).getResponse();
                if(mSceneContactV2DTO == null){
                    //do nothing
                }else {
                    String contactName = mSceneContactV2DTO.getContactName();
                    // When the reply arrives before getView, the widget does not exist yet.
                    // getView then fills the contact field from mSceneContactV2DTO itself.
                    if(mEtTextContactContent == null){
                        //do nothing
                    }else {
                        mEtTextContactContent.setText(contactName);
                    }
                }

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On error the callback changes no state, so the contact field keeps whatever it
                // already holds.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);

        ListUserRelatedOrganizationAddressesCommand lAddresses_cmd = new ListUserRelatedOrganizationAddressesCommand();
        lAddresses_cmd.setNamespaceId(1);
        // Asks for the addresses related to the cached current user.
        lAddresses_cmd.setUserId(UserCacheSupport.get(mActivity).getId());
        ListUserRelatedOrganizationAddressesRequest lAddresses_restRequestBase =
                new ListUserRelatedOrganizationAddressesRequest(mActivity, lAddresses_cmd);
        lAddresses_restRequestBase.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                ListUserRelatedOrganizationAddressesRestResponse lAddresses_restResponse = (ListUserRelatedOrganizationAddressesRestResponse) response;

                // Replaces the whole list, and the replacement may be null. The picker reads this
                // field each time it opens, so it sees the latest reply.
                mOrgAddressDTOList = lAddresses_restResponse.getResponse();

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(lAddresses_restRequestBase.call(), EditEnterpriseContact.this);

    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent){
        // Inflation and widget lookup happen only on the first call, and later calls return the
        // same view. setText, checkValid and getString dereference the widgets, so they need this
        // call first.
        if(mView == null){
            mView = layoutInflater.inflate(R.layout.topic_editer_enterprise_contact, parent, false);

            //enterprise name
            mTvEnterpriseLable = (TextView) mView.findViewById(R.id.tv_enterprise_lable);
            mEtTextEnterpriseContent = (EditText) mView.findViewById(R.id.et_edit_text_enterprise_content);

            //building name
            mTvBuildingLable = (TextView) mView.findViewById(R.id.tv_building_lable);
            mLLTextBuildingContent = (LinearLayout) mView.findViewById(R.id.linear_edit_text_building_content);
            mEtTextBuildingContent = (EditText) mView.findViewById(R.id.et_edit_text_building_content);
            mTvEditTextBuildingContent = (TextView) mView.findViewById(R.id.tv_edit_text_building_content);
            mTvEditTextBuildingContentMore = (TextView) mView.findViewById(R.id.tv_edit_text_building_content_more);

            //contact name
            mTvContactLable = (TextView) mView.findViewById(R.id.tv_contact_lable);
            mEtTextContactContent = (EditText) mView.findViewById(R.id.et_edit_text_contact_content);

            //contact phone
            mTvPhonenumberLable = (TextView) mView.findViewById(R.id.tv_phonenumber_lable);
            mEtTextPhonenumberContent = (EditText) mView.findViewById(R.id.et_edit_text_phonenumber_content);

            // Must come after every findViewById, because setEditMode changes visibility and
            // listeners on these widgets.
            setEditMode();

            mEtTextEnterpriseContent.setText(SceneHelper.getDisplay());
            // At first mAddresses is empty, so this clears all three building widgets.
            setAddress();
            if(mSceneContactV2DTO == null){
                //do nothing.
            } else {
                mEtTextContactContent.setText(mSceneContactV2DTO.getContactName());
            }
            // Fills the phone field with the first phone of the cached user.
            mEtTextPhonenumberContent.setText(UserCacheSupport.get(TaltevoApp.getContext()).getPhones().get(0));
        }
        return mView;
    }

    /**
     * Uses picker mode when mContactDTO is null, its unAuthFlag is null or not above 0, or the
     * member is authenticated, and uses manual entry otherwise. Example: unAuthFlag 1 with an
     * INACTIVE status gives manual entry, while unAuthFlag 1 with any other non-null status gives
     * picker mode.
     */
    private void setEditMode() {
        if (mContactDTO == null
            || mContactDTO.getUnAuthFlag() == null
            || mContactDTO.getUnAuthFlag() <= 0
            || isAuthenticate()) {
            // In picker mode the enterprise name cannot be typed into.
            mEtTextEnterpriseContent.setFocusable(false);
            mEtTextEnterpriseContent.setFocusableInTouchMode(false);

            //building
            mEtTextBuildingContent.setVisibility(View.GONE);
            mTvEditTextBuildingContent.setVisibility(View.VISIBLE);

            mLLTextBuildingContent.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Picker mode can also be reached through a missing or zero flag, so an
                    // unauthenticated member can get this listener. The guard stops the dialog
                    // from opening for that member.
                    if (!isAuthenticate()) {
                        return;
                    }
                    // Empty arrays give a dialog with no items when the list is null or empty.
                    String[] singleAddresses = new String[0];
                    boolean[] isChecked = new boolean[0];
                    // The working copies start with only those current picks that are still
                    // offered. Picks that no longer appear in mOrgAddressDTOList are therefore
                    // dropped on confirm.
                    final List<String> tempAddresses = new ArrayList<>();
                    final List<Long> tempAddressIds = new ArrayList<>();
                    if (mOrgAddressDTOList == null) {
                        //do nothing.
                    } else if (mOrgAddressDTOList.size() > 0) {
                        singleAddresses = new String[mOrgAddressDTOList.size()];
                        isChecked = new boolean[mOrgAddressDTOList.size()];

                        for (int i = 0; i < mOrgAddressDTOList.size(); i++) {
                            OrgAddressDTO address = mOrgAddressDTOList.get(i);
                            singleAddresses[i] = address.getAddress();
                            isChecked[i] = mAddressIds.contains(address.getAddressId());
                            if (isChecked[i]) {
                                tempAddresses.add(address.getAddress());
                                tempAddressIds.add(address.getAddressId());
                            }
                        }
                    } else {
                        //do nothing.
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMultiChoiceItems(singleAddresses, isChecked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Ticks append to the end, so the order of ticking decides which
                            // address setAddress shows. Ticking B and then A shows B with a count
                            // of 2.
                            if (isChecked) {
                                tempAddresses.add(mOrgAddressDTOList.get(which).getAddress());
                                tempAddressIds.add(mOrgAddressDTOList.get(which).getAddressId());
                            } else {
                                tempAddresses.remove(mOrgAddressDTOList.get(which).getAddress());
                                tempAddressIds.remove(mOrgAddressDTOList.get(which).getAddressId());
                            }
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only confirm installs the working lists, so cancel leaves the
                            // earlier selection untouched.
                            mAddresses = tempAddresses;
                            mAddressIds = tempAddressIds;
                            setAddress();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing.
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } else {
            //unauthenticated user types the building in by hand
            mEtTextBuildingContent.setVisibility(View.VISIBLE);
            mTvEditTextBuildingContent.setVisibility(View.GONE);
            mTvEditTextBuildingContentMore.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first address in both building widgets and adds a count suffix when there is more
     * than one. Example: ["A","B","C"] shows "A" with a suffix carrying 3, ["A"] gives an empty
     * suffix, and null or empty clears all three widgets.
     */
    final void setAddress() {
        if (mAddresses != null && mAddresses.size() > 0) {
            mEtTextBuildingContent.setText(mAddresses.get(0));
            mTvEditTextBuildingContent.setText(mAddresses.get(0));
            if (mAddresses.size() == 1) {
                mTvEditTextBuildingContentMore.setText("");
            } else {
                mTvEditTextBuildingContentMore.setText("等" + mAddresses.size() + "项");
            }
        } else {
            mEtTextBuildingContent.setText("");
            mTvEditTextBuildingContent.setText("");
            mTvEditTextBuildingContentMore.setText("");
        }
    }

    /**
     * All four fields are checked without stopping early, so every empty field gets its own error
     * mark and toast. Text is trimmed first, so whitespace alone counts as empty.
     */
    @Override
    public boolean checkValid() {
        boolean isEmptyEnterpriseContent = true;
        boolean isEmptyContactContent = true;
        boolean isEmptyPhonenumberContent = true;
        boolean isEmptyBuildingContent = true;

        isEmptyEnterpriseContent = TextUtils.isEmpty(mEtTextEnterpriseContent.getText().toString().trim());
        if(isEmptyEnterpriseContent){
            mEtTextEnterpriseContent.setError("请输入" + mTvEnterpriseLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvEnterpriseLable.getText());
        }

        isEmptyBuildingContent = TextUtils.isEmpty(mEtTextBuildingContent.getText().toString().trim());
        if(isEmptyBuildingContent){
            mEtTextBuildingContent.setError("请输入" + mTvBuildingLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvBuildingLable.getText());
        }

        isEmptyContactContent = TextUtils.isEmpty(mEtTextContactContent.getText().toString().trim());
        if(isEmptyContactContent){
            mEtTextContactContent.setError("请输入" + mTvContactLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvContactLable.getText());
        }

        isEmptyPhonenumberContent = TextUtils.isEmpty(mEtTextPhonenumberContent.getText().toString().trim());
        if(isEmptyPhonenumberContent){
            mEtTextPhonenumberContent.setError("请输入" + mTvPhonenumberLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvPhonenumberLable.getText());
        }

        // The chained ternaries return true only when none of the four fields is empty, the same
        // as negating the OR of the four flags.
        return isEmptyEnterpriseContent
                ? false : isEmptyBuildingContent
                ? false : isEmptyContactContent
                ? false : isEmptyPhonenumberContent
                ? false : true;
    }

    @Override
    public void useDraft(String path, SparseArray<String> editViews) {
    }

    @Override
    public void saveDraft(String path, SparseArray<String> editViews) {
    }

    /**
     * Returns false when there is no status or its code equals the INACTIVE code, and true for any
     * other status.
     */
    final boolean isAuthenticate() {
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if (status == null) {
            return false;
        }
        if (status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
            return false;
        }
        return true;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    /**
     * 传给服务器的数据格式，内在id，外在名字
     */
    @Override
    public String getString(){
        // Unlike checkValid, these values are sent without trimming.
        PostApprovalFormContactValue contactValue = new PostApprovalFormContactValue();
        contactValue.setContactName(mEtTextContactContent.getText().toString());
        contactValue.setContactNumber(mEtTextPhonenumberContent.getText().toString());
        // In picker mode this is the first picked address, because setAddress writes it into the
        // hidden EditText.
        String name = mEtTextBuildingContent.getText().toString();
        // With no picked address, typed building text is sent as a single address along with
        // whatever ids are held. The field is read again on every call.
        List<String> addresses = mAddresses;
        // Example: no picks and "Block 5" typed gives addresses ["Block 5"]. With no picks and
        // nothing typed, the empty or null mAddresses is sent as it stands.
        if(mAddresses == null || mAddresses.size() <= 0){
            if(TextUtils.isEmpty(name)){
                //do nothing.
            } else {
                addresses = new ArrayList<>();
                addresses.add(name);
            }
        }
        contactValue.setAddresses(addresses);
        // Ids are sent as held, even when the addresses come from typed text.
        contactValue.setAddressIds(mAddressIds);
        contactValue.setEnterpriseName(mEtTextEnterpriseContent.getText().toString());
        // The enterprise id always comes from the current entity context, not from any restored
        // value.
        contactValue.setEnterpriseId(EntityHelper.getEntityContextId());
        return GsonHelper.toJson(contactValue);
    }

    /**
     * Restores a value written by getString, and does nothing if the text does not parse. Needs
     * getView to have run first.
     */
    public void setText(String text) {
        PostApprovalFormContactValue contactValue = GsonHelper.fromJson(text, PostApprovalFormContactValue.class);
        if(contactValue == null){
            return;
        }
        mEtTextEnterpriseContent.setText(contactValue.getEnterpriseName());
        // The restored lists replace the current ones and may be null. setAddress and getString
        // both accept a null mAddresses.
        mAddresses = contactValue.getAddresses();
        mAddressIds = contactValue.getAddressIds();
        setAddress();
        mEtTextContactContent.setText(contactValue.getContactName());
        mEtTextPhonenumberContent.setText(contactValue.getContactNumber());
        // Runs again after restoring so that visibility and the click listener match the current
        // authentication state.
        setEditMode();
    }
}
