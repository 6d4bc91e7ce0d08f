/*
 * Presents contacts for choosing and returns the picks to the calling Activity. loadView builds a
 * CONTACTS_SINGLECHOOSE ContactWidget with a count footer. The updateContactWidget overloads load
 * either a keyed map with the index bar shown or a flat list without it, and update the footer
 * each time. The item callbacks do nothing here, so the choices live in the widget. The submit
 * menu action reads the widget's choose map, sets it as the RESULT_OK extra under CONTACTS_MAP and
 * finishes the Activity.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChooseContactsView extends ContactsView {

    // Result extra key for the chosen contacts
    public static final String CONTACTS_MAP = "contacts";
    private static final String TAG = SingleChooseContactsView.class.getSimpleName();

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    public SingleChooseContactsView(Activity activity, ContactsActionBar contactsActionBar, Bundle savedInstanceState){
        super(activity, contactsActionBar, savedInstanceState);
    }

    @Override
    protected View loadView() {
        // The type is fixed here, which is why updateContactViewType is left empty.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.CONTACTS_SINGLECHOOSE);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> contactsMap) {
        // A null map becomes an empty one, so the footer shows zero instead of the update failing.
        if(contactsMap == null)
            contactsMap = new HashMap<String, List<Contact>>();
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(contactsMap);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }
    

    @Override
    protected void updateContactWidget(List<Contact> contacts) {
        if(contacts == null)
            contacts = new ArrayList<Contact>();
        // A flat list has no keys to index, so the index bar is hidden; the map overload shows it
        // again.
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contacts);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactViewType() {
    }

    /**
     * Clicks and checks are left to the widget; the chosen entries are read through getChooseMap
     * only when the user submits.
     */
    @Override
    public void onItemClick(int id, long fromKey, Contact contact) {

    }
    
    @Override
    public void onItemCheck(int id, Contact contact, boolean isCheck) {

    }

    @Override
    public void onItemLongClick(int id, long fromKey, Contact contact) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_choose, menu);
        // The chooser menu is inflated before the base class adds its own items.
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_action_submit:
                 Intent intent = new Intent();
                 // The map is cast to HashMap so it can be passed as a Serializable extra.
                 Map<String, Contact> map = (HashMap<String, Contact>) mContactWidget.getChooseMap();
                 // With nothing chosen, the tap is consumed but no result is set and the Activity
                 // stays open.
                 if(map.size() > 0){
                     intent.putExtra(CONTACTS_MAP, (HashMap<String, Contact>) map);
                     mActivity.setResult(Activity.RESULT_OK, intent);
                     mActivity.finish();
                 }
                 return true;
                 
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
