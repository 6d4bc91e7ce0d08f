/*
 * Shows the enterprise or neighbor contact list with a search header above it and a count footer
 * below it, and handles item taps, menu picks and back presses. loadView builds the widget, header
 * and footer, and it must run before the update, menu, click and back methods, which all use those
 * fields. Tapping the search header hides it and opens search in the action bar. Back or home
 * reverses this, so the header's visibility is what marks search mode. The search hint is chosen
 * from the organization path, first in loadView and again on each refresh.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.neighbors.ApartmentListFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.view.ContactsListSearchHeader;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.organization.OrganizationTreeDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseContactsView extends ContactsView implements ContactsListSearchHeader.OnSearchBarClickListener{
    private static final String TAG = EnterpriseContactsView.class.getSimpleName();

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    /**
     * Kept as a field because its visibility is the search-mode flag: it is hidden while the
     * action bar search is open and shown otherwise.
     */
    private ContactsListSearchHeader mContactsListSearchHeader;

    public EnterpriseContactsView(Activity activity, ContactsActionBar contactsActionBar, Bundle args){
        super(activity, contactsActionBar, args);
    }

    @Override
    protected View loadView() {
        // The family flag picks the neighbor row type; otherwise enterprise rows with a call
        // action are used. updateContactViewType repeats the same choice on an existing widget.
        if(mIsFamily)
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        else
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT_WITH_CALL);

        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        mContactsListSearchHeader = new ContactsListSearchHeader(mActivity);
        mContactsListSearchHeader.setOnSearchBarClickListener(this);
        mContactWidget.addHeader(mContactsListSearchHeader.getView());
        if(mOrganizationDTO != null){
            Long companyId = mOrganizationDTO.getId();
            String path = mOrganizationDTO.getPath();
            if(path != null && companyId != null){
                // The company-wide hint applies when the path is the company root or lies under
                // it. With companyId 12, "/12" and "/12/40" match, while "/123" and "/5/12" do
                // not, so those get the department hint.
                if(path.equals("/" + companyId) || path.startsWith("/" + companyId + "/")){
                    mContactsListSearchHeader.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
                }else{
                    mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationDTO.getName()));
                }
            }
        }

        // contacts count footer
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());

        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> data) {
        // A null map becomes an empty one, so the widget never receives null and the footer shows
        // 0.
        if (data == null){
            data = new HashMap<>();
        }
        // Grouped data keeps the alphabetical index bar, while the flat-list overload below hides
        // it.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(data);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> data) {
        if (data == null){
            data = new ArrayList<>();
        }
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(data);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactViewType() {
        if(mIsFamily)
            mContactWidget.setContactType(ContactViewType.NEIGHBOR);
        else
            mContactWidget.setContactType(ContactViewType.ENTERPRISECONTACT_WITH_CALL);
    }

    //--------- options menu ------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_view, menu);

        // Every inflated item is given an empty title, no icon and a disabled state before the
        // base class sees the menu.
        int size = menu.size();
        for(int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle("");
            item.setIcon(null);
            item.setEnabled(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            // The company and family message items share one path: an access check, then a
            // conversation with the default group.
            case R.id.menu_main_msg_to_company:
            case R.id.menu_main_msg_to_family: {
                // private message

                if(!accessVerify())
                    break;

                    long defaultGroupId = SceneHelper.getDefaultGroupId();
                    // A zero id means there is no default group, so a toast is shown and no
                    // conversation opens.
                    if(0 == defaultGroupId) {
                        ToastManager.toast(mActivity,"无效的ID");
                        break;
                    }

                    ConversationActivity.actionConversation(mActivity, 2, defaultGroupId);

                break;
            }
            case R.id.menu_main_msg_to_apartment: {
                if(!accessVerify())
                    break;

                ApartmentListFragment.actionActivity(mActivity);
                break;
            }
            // Unlike the message items, this one opens the private group list with no access
            // check.
            case R.id.menu_action_nc: {
                PrivateGroupListFragment.actionActivity(mActivity, 1);
                break;
            }
            case android.R.id.home: {
                // Home acts like back, so its result depends on whether search mode was left.
                result = goBack();
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onItemClick(int position, long id, Contact contact) {
        if (contact == null)
            return;

        // show profile while detail id greater than zero.
        Long uid = contact.getUserId();
        Long detailId = contact.getDetailId();
        // A positive detail id wins even when the user id is null, and the info page gets the
        // watermark as well.
        if (detailId != null && detailId > 0) {
            ContactInfoFragment.newInstance(mActivity, uid, detailId, mWaterMask);
            return;
        }

        // registered user without detail: nothing to show
        if (uid != null && uid > 0) {
            //TODO  进入用户信息个人基本资料界面，没有申请
            return;
        }

        // tips invite friend to download app
        //TODO 邀请APP登陆

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.contacts_unregister_hint)
                .setPositiveButton(R.string.contacts_i_know, null)
                .create();
        // Reached only when there is neither a detail id nor a positive user id. The button has no
        // listener, so it only closes the dialog.
        dialog.show();
    }

    @Override
    public void onItemCheck(int position, Contact contact, boolean isChecked) {
    }

    @Override
    public void onItemLongClick(int position, long l, Contact contact) {

    }

    @Override
    public void onSearchBarClick(View view) {
        // A click while the header is already hidden (search is open) does nothing.
        boolean isShow = mContactsListSearchHeader.isShow();
        if(!isShow)
            return;

        // change to UI for search contacts
        mContactsListSearchHeader.hide();
        mContactsActionBar.openSearch();
    }

    //--------- actionbar UI ------------------------------

    @Override
    public boolean onBackPressed() {
        return goBack();
    }

    // leaves search mode if it is active; returns true when the back event was consumed
    private boolean goBack(){
        boolean result = true;
        boolean isShow = mContactsListSearchHeader.isShow();
        // A hidden header means search is open, so back closes the action bar search, shows the
        // header again and consumes the event. Otherwise it returns false so the caller can handle
        // back itself.
        if(!isShow) {
            mContactsActionBar.closeSearch();
            mContactsListSearchHeader.show();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void refresh(OrganizationTreeDTO organizationTreeDTO, OrganizationTreeDTO lastOrganizationTreeDTO) {
        // The base class refresh runs first, and then only the search hint is updated here.
        super.refresh(organizationTreeDTO, lastOrganizationTreeDTO);

        // The same root-or-below path test as in loadView, but here the id comes from
        // getOrganizationId.
        String path = organizationTreeDTO.getPath();
        Long companyId = organizationTreeDTO.getOrganizationId();
        if(path != null && companyId != null){
            if(path.equals("/" + companyId) || path.startsWith("/" + companyId + "/")){
                mContactsListSearchHeader.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
            }else if("全部".equals(organizationTreeDTO.getOrganizationName())){
                mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationNameList.get(organizationTreeDTO.getOrganizationId())));
            }else {
                mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), organizationTreeDTO.getOrganizationName()));
            }
        }

    }
}
