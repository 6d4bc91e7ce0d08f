/*
 * Row for a contact in a selection list: the constructor inflates the layout and looks up the name
 * text, the check mark and the optional section header and divider. bindView writes the display
 * name and then asks the shared choose controller whether the contact is checked or attached to
 * decide whether the check mark shows, so setChooseController must be called before the first
 * bind.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;

public class ContactCheckableView extends BaseView {
    private static final String TAG = "ContactCheckableView";
    private TextView mTvSectionName;
    private TextView mTvCheckbox;

    public ContactCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_select, null);
        mTvSectionName = (TextView) mView.findViewById(R.id.tv_section_name);
        mTvCheckbox = (TextView) mView.findViewById(R.id.checkbox);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        // The base stores the contact even when it is null.
        super.bindView(contact);

        if (contact != null) {
            mTvSectionName.setText(contact.getDisplayName());
        }
        // The controller is used without a null check, and a null contact is still passed to it.
        if (mChooseController.isChecked(contact)) {
            mTvCheckbox.setVisibility(View.VISIBLE);
        } else if (!mChooseController.isAttached(contact)) {
            mTvCheckbox.setVisibility(View.GONE);
        } else {
            mTvCheckbox.setVisibility(View.VISIBLE);
        }
    }
}
