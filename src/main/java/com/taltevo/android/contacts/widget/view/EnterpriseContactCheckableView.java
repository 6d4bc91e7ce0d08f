/*
 * Row for an enterprise contact with a checkbox: the constructor inflates the layout and looks up
 * the avatar, name, department, job and hint texts, the checkbox and the optional section header
 * and divider. bindView loads the avatar, shows each text only when it is non-empty, and shows the
 * hint text unless the id is positive. It then sets the checkbox from the contact's checkbox flag,
 * the shared choose controller and the local user id. Each branch sets every property it changes,
 * because the same row can be bound again with another contact.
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

public class EnterpriseContactCheckableView extends BaseView {
    private CheckBox checkBox;
    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvIssign;
    private TextView tvDepartment;
    private TextView tvDesc;

    public EnterpriseContactCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise_checkable, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        // The contact is stored before the null check, so a null contact leaves the previous
        // contact's values on screen.
        super.bindView(contact);

        if (contact == null) {
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());

        if(Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }
        if (Utils.isNullString(contact.getSubName())) {
            tvDepartment.setVisibility(View.GONE);
        } else {
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }
        // The hint text shows when the id is null or not positive (for example 0 or -1) and is
        // hidden only for a positive id.
        if (contact.getId() == null) {
            tvIssign.setVisibility(View.VISIBLE);
        } else {
            if (contact.getId() > 0) {
                tvIssign.setVisibility(View.GONE);
            } else {
                tvIssign.setVisibility(View.VISIBLE);
            }
        }
        if(Utils.isNullString(contact.getJobPosition())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }
        // Contacts that do not ask for a checkbox get none at all, whatever the controller says.
        if (!contact.isCheckBoxVisible()) {
            checkBox.setVisibility(View.GONE);
        } else {
            // Re-enabled first because an earlier bind of this row may have disabled the checkbox.
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);
            if (contact.getId() != null && contact.getId() > 0) {
                // The current user's own row loses its checkbox when the controller says the user
                // cannot select themselves; with no controller the row is never hidden here.
                if (mChooseController != null && !mChooseController.isSelfCheckable() && contact.getId() == LocalPreferences.getUid(mContext)) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    // Attached is tested before checked, so a contact that is both gets the
                    // attached drawable; both cases show as checked.
                    if (mChooseController != null && mChooseController.isAttached(contact)) {
                        checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
                        checkBox.setChecked(true);
                    } else if (mChooseController != null && mChooseController.isChecked(contact)) {
                        checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                        checkBox.setChecked(false);
                    }
                }
            } else {
                // A contact without a positive id gets a visible but disabled, unchecked
                // checkbox.
                checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
            }
        }
    }
}
