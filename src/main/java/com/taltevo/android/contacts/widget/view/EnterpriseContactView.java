/*
 * Read-only row for an enterprise contact: the constructor inflates the layout and looks up the
 * avatar, name, department, job and hint texts and the optional section header and divider.
 * bindView loads the avatar with a default portrait, shows each text only when it is non-empty,
 * and shows the hint text unless the contact has a positive id. Unlike the checkable row it never
 * uses the choose controller.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class EnterpriseContactView extends BaseView {
    private TextView tvDisplayName;
    private TextView tvIssign;
    private TextView tvDepartment;
    private TextView tvDesc;
    private CircleImageView imgAvatar;

    public EnterpriseContactView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);
        // The base has already stored the null contact, and returning here leaves the texts and
        // avatar from the previous bind on screen.
        if (contact == null) {
            return;
        }
        // The default person drawable is used as the avatar placeholder.
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());
        if(Utils.isNullString(contact.getDisplayName())){
            tvDisplayName.setVisibility(View.GONE);
        }else{
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }
        if(Utils.isNullString(contact.getSubName())){
            tvDepartment.setVisibility(View.GONE);
        }else{
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }
        // A null, zero or negative id shows the hint text; a positive id, for example 42, hides
        // it.
        if (contact.getId() == null) {
            tvIssign.setVisibility(View.VISIBLE);
        } else {
            if (contact.getId() > 0) {
                tvIssign.setVisibility(View.GONE);
            } else {
                tvIssign.setVisibility(View.VISIBLE);
            }
        }
        // A missing job position removes the description line with GONE, so the row closes up
        // instead of leaving a blank gap.
        if(Utils.isNullString(contact.getJobPosition())){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
