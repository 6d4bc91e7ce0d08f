/*
 * Builds one selectable list row for a neighbor contact: avatar, name, status line, description
 * and a checkbox. bindView fills the text views and hides any whose value is empty, then works out
 * the checkbox state from the contact and from the inherited mChooseController, which may be null.
 * Contacts with no positive id get a disabled, unchecked box. The current user's own row loses its
 * box unless the controller allows self-selection. Otherwise the controller decides between the
 * attached look, the checked look and unchecked.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class NeighborCheckableView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvStatus;
    private TextView tvDesc;
    private CheckBox checkBox;

    public NeighborCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_neighbor, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvStatus = (TextView) mView.findViewById(R.id.tv_status);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);

        // super.bindView runs even for a null contact; returning here leaves the checkbox and
        // texts as the previous bind set them.
        if (contact == null) {
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());

        if (Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getSubName())) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setText(contact.getSubName());
            tvStatus.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getDescription())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getDescription());
            tvDesc.setVisibility(View.VISIBLE);
        }
        if (!contact.isCheckBoxVisible()) {
            checkBox.setVisibility(View.GONE);
        } else {
            // The box is enabled again on every bind because the no-id branch below disables it,
            // and a view bound again would otherwise stay disabled.
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);

            // A null, zero or negative id means the contact cannot be picked, so the box is shown
            // but unchecked and not clickable.
            if (null == contact.getId() || contact.getId() <= 0) {
                checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
            } else {
                // With no controller, or one that forbids picking oneself, a contact whose id
                // equals the stored uid (7 and 7, for example) shows no checkbox at all.
                if (null == mChooseController || !mChooseController.isSelfCheckable()) {
                    if (contact.getId().longValue() == LocalPreferences.getUid(mContext)) {
                        checkBox.setVisibility(View.GONE);
                        return;
                    }
                }

                // Attached is tested before checked, so an attached contact shows the attach
                // drawable and stays checked even if the controller also reports it as checked.
                if (null != mChooseController && mChooseController.isAttached(contact)) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
                    checkBox.setChecked(true);
                } else if (null != mChooseController && mChooseController.isChecked(contact)) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(true);
                } else {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(false);
                }
            }
        }
    }
}
