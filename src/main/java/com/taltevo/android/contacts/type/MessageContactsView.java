/*
 * Shows the contact list used for messaging, with a count footer but no search header, and decides
 * what a tapped contact opens. loadView creates the widget and footer that the other methods use,
 * so it must run first. Family mode changes both the row type and the tap behavior: family
 * contacts open the user info page by user id, while others open the detail page by detail id.
 * Menu items are blanked and disabled, and item selection is left to the base class.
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
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.user.profile.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageContactsView extends ContactsView {
    private static final String TAG = MessageContactsView.class.getSimpleName();

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    public MessageContactsView(Activity activity, ContactsActionBar contactsActionBar, Bundle args) {
        super(activity, contactsActionBar, args);
    }

    @Override
    protected View loadView() {
        // Family mode uses neighbor rows; otherwise plain enterprise rows are used, without the
        // call variant.
        if(mIsFamily)
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        else
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT);

        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        // contacts count footer
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());

        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> data) {
        // A null map becomes an empty one, so the footer count reads 0.
        if (data == null){
            data = new HashMap<>();
        }
        // The index bar shows for grouped data and is hidden for the flat list in the overload
        // below.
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
            mContactWidget.setContactType(ContactViewType.ENTERPRISECONTACT);
    }

    @Override
    public void onItemClick(int position, long id, Contact contact) {
        if (contact == null)
            return;

        // show profile while detail id greater than zero.
        Long uid = contact.getUserId();
        Long detailId = contact.getDetailId();
        // A family contact with a detail id does not return here. It falls through to the user id
        // check, so it opens user info if the uid is positive, or shows the hint dialog if not.
        if (detailId != null && detailId > 0){
            // family contacts do not open the detail page
            if(!mIsFamily){
                // The extra false argument separates this call from the enterprise view's version.
                ContactInfoFragment.newInstance(mActivity, uid, detailId, mWaterMask,false);
                return;
            }
        }

        // registered user: family contacts open the user info page, others show nothing
        if (uid != null && uid > 0) {
            // Only family contacts open the user info page. A registered non-family contact
            // without a detail id opens nothing.
            if(mIsFamily) {
                UserInfoActivity.actionActivity(mActivity , uid);
                return;
            }
            return;
        }

        // tips invite friend to download app
        //TODO 邀请APP登陆

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.contacts_unregister_hint)
                .setPositiveButton(R.string.contacts_i_know, null)
                .create();
        // Shown when no page could be opened and the user id is null or not positive.
        dialog.show();
    }

    @Override
    public void onItemCheck(int position, Contact contact, boolean isChecked) {
    }

    @Override
    public void onItemLongClick(int position, long l, Contact contact) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_view, menu);

        int size = menu.size();
        // Every item is given an empty title, no icon and a disabled state before the base class
        // handles the menu.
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
        boolean result;

        // No items are handled here, so every selection goes to the base class and its result is
        // returned unchanged.
        result = super.onOptionsItemSelected(item);

        return result;
    }
}
