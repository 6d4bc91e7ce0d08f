/*
 * Hosts the contact chooser and holds the choice state its fragments share: mAddedMemberList keeps
 * the chosen Contact and FamilyDTO objects, and mLayoutChosen shows one view per chosen item,
 * tagged with that item. Fragments add through addView and remove through subViewByModel; a tap on
 * a container view removes the item and tells every registered ContainerListener so the fragments
 * can uncheck it. The confirm button is enabled only while the container has views, and confirm
 * splits the chosen list into contacts and family ids, then either returns them or, for SHARE,
 * sends the contacts to ShareToContactsActivity and passes its result on.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactsMultiChooseFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.rest.family.FamilyDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Choice of several contacts (or one, ChooseMode.SINGLE) in ContactsMultiChooseFragment, and of whole apartments in
 * ApartmentMultiChooseFragment. The chosen ones line up in the bottom container (a tap takes one out again); the
 * confirm button returns them: the contacts (KEY_CONTACTS) and the apartments' family ids (KEY_FAMILY_IDS), or, for
 * Type.SHARE, the targets confirmed in ShareToContactsActivity.
 */
public class ContactsMultiChooseActivity extends BaseFragmentActivity {
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CHOOSE_MODE = "key_choose_mode";
    public static final String KEY_ATTACH_IDS = "key_attach_ids";
    public static final String KEY_SELF_CHECKABLE = "key_self_checkable";
    public static final String KEY_CONTACTS = "contacts";
    public static final String KEY_FAMILY_IDS = "family_ids";
    /**
     * Request code for ShareToContactsActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SHARE = 1;

    public enum Type {
        NORMAL, SHARE
    }

    public enum ChooseMode {
        SINGLE, MULTI
    }

    /**
     * Told when a chosen item is taken out of the bottom container.
     */
    public interface ContainerListener {
        void onContainerItemClick(Object item);
    }

    /**
     * Created in onCreate but not added there; onBackPressed acts on it only once it has been
     * added and is visible.
     */
    public ApartmentMultiChooseFragment fragmentApartment;
    /**
     * Holds Contact and FamilyDTO objects; confirm sorts them by type, and entries of any other
     * type are left out of the result.
     */
    private final ArrayList<Object> mAddedMemberList = new ArrayList<>();
    private final List<ContainerListener> mContainerListeners = new ArrayList<>();
    private ArrayList<String> mAttachMemberIds;
    private Type mType;
    private ChooseMode mChooseMode;
    private boolean mSelfCheckable;
    private LinearLayout mLayoutChosen;
    private Button mBtnConfirm;

    /**
     * The extras are read back in onCreate, where a missing type or mode falls back to NORMAL and
     * MULTI and a null id list becomes empty.
     */
    public static void actionActivityForResult(Activity activity, String title, Type type, ChooseMode chooseMode,
                                               ArrayList<String> attachMemberIds, boolean selfCheckable, int requestCode) {
        Intent intent = new Intent(activity, ContactsMultiChooseActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CHOOSE_MODE, chooseMode);
        intent.putExtra(KEY_ATTACH_IDS, attachMemberIds);
        intent.putExtra(KEY_SELF_CHECKABLE, selfCheckable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_multi_choose);
        Intent intent = getIntent();
        mType = intent.getSerializableExtra(KEY_TYPE) == null ? Type.NORMAL : (Type) intent.getSerializableExtra(KEY_TYPE);
        mChooseMode = intent.getSerializableExtra(KEY_CHOOSE_MODE) == null ? ChooseMode.MULTI : (ChooseMode) intent.getSerializableExtra(KEY_CHOOSE_MODE);
        mAttachMemberIds = intent.getStringArrayListExtra(KEY_ATTACH_IDS);
        if (mAttachMemberIds == null) {
            mAttachMemberIds = new ArrayList<>();
        }
        mSelfCheckable = intent.getBooleanExtra(KEY_SELF_CHECKABLE, false);
        mLayoutChosen = (LinearLayout) findViewById(R.id.layout_chosen);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(v -> confirm());
        // The container starts empty, so the button starts disabled with a count of 0.
        updateConfirm();

        fragmentApartment = new ApartmentMultiChooseFragment();
        // On recreation the fragment manager restores the contacts fragment under its tag, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ContactsMultiChooseFragment(), ContactsMultiChooseFragment.class.getName())
                    .commit();
        }
    }

    public String getActionBarTitle() {
        return mActionBarTitle;
    }

    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    public ArrayList<Object> getAddedMemberList() {
        return mAddedMemberList;
    }

    public ArrayList<String> getAttachMemberIdList() {
        return mAttachMemberIds;
    }

    public ChooseMode getChooseMode() {
        return mChooseMode;
    }

    public Type getType() {
        return mType;
    }

    public void addContactContainerListener(ContainerListener listener) {
        // A listener registered twice would be told twice about one removal, so duplicates are
        // refused.
        if (!mContainerListeners.contains(listener)) {
            mContainerListeners.add(listener);
        }
    }

    public void removeContactsContainerListener(ContainerListener listener) {
        mContainerListeners.remove(listener);
    }

    /**
     * Puts a chosen contact or apartment into the bottom container; in single choice it takes the place of the one
     * there.
     */
    public void addView(final Object model) {
        // In single mode, retainAll keeps only entries equal to the new model: after picking A and
        // then B, a caller that added B to the list first leaves just [B]. A caller that adds to
        // the list after addView would find it emptied first.
        if (mChooseMode == ChooseMode.SINGLE) {
            mLayoutChosen.removeAllViews();
            mAddedMemberList.retainAll(Collections.singletonList(model));
        }
        TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_chosen_contact, mLayoutChosen, false);
        item.setText(nameOf(model));
        item.setTag(model);
        item.setOnClickListener(v -> {
            subViewByModel(model);
            mAddedMemberList.remove(model);
            // Iterates over a copy so a listener that registers or unregisters during the callback
            // does not disturb the loop.
            for (ContainerListener listener : new ArrayList<>(mContainerListeners)) {
                listener.onContainerItemClick(model);
            }
        });
        mLayoutChosen.addView(item);
        updateConfirm();
    }

    /**
     * Takes a chosen contact or apartment out of the bottom container.
     */
    public void subViewByModel(Object model) {
        // Walks backwards so removing a child does not shift the indices still to visit; every
        // view whose tag equals the model is removed, not just the first.
        for (int i = mLayoutChosen.getChildCount() - 1; i >= 0; i--) {
            View child = mLayoutChosen.getChildAt(i);
            // A null model matches no view, so nothing is removed.
            if (model != null && model.equals(child.getTag())) {
                mLayoutChosen.removeViewAt(i);
            }
        }
        updateConfirm();
    }

    private static String nameOf(Object model) {
        if (model instanceof Contact) {
            return ((Contact) model).getDisplayName();
        }
        if (model instanceof FamilyDTO) {
            return ((FamilyDTO) model).getName();
        }
        // Types other than Contact and FamilyDTO are shown by their toString.
        return String.valueOf(model);
    }

    private void updateConfirm() {
        int count = mLayoutChosen.getChildCount();
        mBtnConfirm.setEnabled(count > 0);
        // The count of views in the container is formatted into the button text.
        mBtnConfirm.setText(getString(R.string.contacts_choose_confirm, count));
    }

    private void confirm() {
        ArrayList<Contact> contacts = new ArrayList<>();
        ArrayList<Long> familyIds = new ArrayList<>();
        for (Object model : mAddedMemberList) {
            if (model instanceof Contact) {
                contacts.add((Contact) model);
            } else if (model instanceof FamilyDTO) {
                familyIds.add(((FamilyDTO) model).getId());
            }
        }
        // In SHARE mode only contacts become share targets, the family ids are not passed on, and
        // this screen stays open until the share screen reports back.
        if (mType == Type.SHARE) {
            ArrayList<ShareToContactsActivity.ShareContact> targets = new ArrayList<>();
            for (Contact contact : contacts) {
                targets.add(new ShareToContactsActivity.ShareContact(ShareToContactsActivity.ShareContact.TYPE_USER,
                        contact.getId(), contact.getDisplayName()));
            }
            ShareToContactsActivity.actionActivityForResult(this, targets, REQUEST_SHARE);
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTACTS, contacts);
        data.putExtra(KEY_FAMILY_IDS, familyIds);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled share leaves this screen open with its choices as they were.
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the apartments page to the contacts page, found by its tag,
        // instead of closing the screen.
        if (fragmentApartment.isAdded() && fragmentApartment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragmentApartment)
                    .show(getSupportFragmentManager().findFragmentByTag(ContactsMultiChooseFragment.class.getName()))
                    .commit();
            return;
        }
        super.onBackPressed();
    }
}
