/*
 * Shows a contact list for starting a new conversation, built on ContactsView. loadView builds a
 * ContactWidget whose type follows mIsFamily, adds a count footer and registers this class as its
 * item listener. The two updateContactWidget overloads then feed the widget either a keyed map
 * with the index bar shown or a flat list with it hidden, and refresh the footer count each time.
 * Tapping a contact parses its stored JSON and, after several guards, opens a one-to-one
 * conversation. The options menu is inflated with every item blanked and disabled, while selection
 * handling still routes the group, family/company and apartment actions.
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
import com.taltevo.android.contacts.neighbors.ApartmentListFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSessionContactsView extends ContactsView {


    private static final String TAG = NewSessionContactsView.class.getSimpleName();

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;
    public NewSessionContactsView(Activity activity, ContactsActionBar contactsActionBar, Bundle savedInstanceState){
        super(activity, contactsActionBar, savedInstanceState);

    }
    @Override
    protected View loadView() {

        // mIsFamily, inherited from ContactsView, picks between the neighbor and enterprise types;
        // updateContactViewType makes the same choice, so the two must be kept in step.
        if (mIsFamily)
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        else
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        // The footer is attached once here and its count is reset on every data update below.
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);

        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> contactsMap) {
        // A null map is replaced by an empty one, so the widget and footer show zero entries
        // instead of failing.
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
        // A flat list has no keys to index, so the index bar is hidden here; the map overload
        // turns it back on.
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contacts);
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
    public void onItemClick(int id, long fromKey, Contact contact) {
    	// Each guard below returns silently: a missing contact, empty JSON, unparsable JSON or no
    	// user id leaves the screen unchanged.
    	if(contact == null)
    		return;
    	if(Utils.isNullString(contact.getContactJson())){
    		return;
    	}
    	SceneContactDTO sceneContactDTO = GsonHelper.fromJson(contact.getContactJson(), SceneContactDTO.class);
    	if(sceneContactDTO == null)
    		return;
    	if(sceneContactDTO.getUserId() == null)
    		return;
    	// No conversation with oneself
    	if(sceneContactDTO.getUserId().longValue() == LocalPreferences.getUid(mActivity))
    		return;
        // Contacts without a registered id cannot be messaged
        if(contact.getId() == null || contact.getId() <= 0){
            // The dialog has only an acknowledge button with no listener, so dismissing it does
            // nothing further.
            new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.contacts_unregister_hint)
                    .setPositiveButton(R.string.contacts_i_know, null)
                    .create()
                    .show();
            return;
        }
        // The constant 5 is passed as is. The target is the user id parsed from the JSON, not
        // contact.getId(), which was only checked for being positive.
        ConversationActivity.actionConversation(mActivity, 5, sceneContactDTO.getUserId().longValue());
    }

    @Override
    public void onItemCheck(int id, Contact contact, boolean isCheck) {

    }

    @Override
    public void onItemLongClick(int id, long fromKey, Contact contact) {

    }
  	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.menu_contacts_view, menu);
	    // Items are kept in the menu but hidden and disabled
	    int count = menu.size();
	    // count is read once before the loop, so only the items from menu_contacts_view are
	    // blanked, not any that the base class adds afterwards.
	    for (int i = 0; i < count; i++) {
	    	MenuItem item = menu.getItem(i);
	    	item.setTitle("");
	    	item.setIcon(null);
	    	item.setEnabled(false);
	    }
	    super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Ids not handled here fall through to ContactsView.
		switch (item.getItemId()) {
		case R.id.menu_action_nc:
			PrivateGroupListFragment.actionActivity(mActivity, 1);
			return true;
		case R.id.menu_main_msg_to_family:
		// Family and company share one branch, and both open the default group.
		case R.id.menu_main_msg_to_company:
			// When accessVerify fails, handling stops but the item is still reported as consumed.
			if(!accessVerify()){
				return true;
			}
	        long groupId = SceneHelper.getDefaultGroupId();
	        // A default group id of 0 counts as invalid: a toast is shown and no conversation
	        // opens.
	        if(0L == groupId){
	            ToastManager.toast(mActivity, "无效的ID");
	            return true;
	        }
	        ConversationActivity.actionConversation(mActivity, 2, groupId);
			return true;
		case R.id.menu_main_msg_to_apartment:
			if(!accessVerify()){
				return true;
			}
			ApartmentListFragment.actionActivity(mActivity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
    }
}
