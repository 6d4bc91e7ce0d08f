/*
 * Builds one list row for an enterprise contact and lets the user phone that contact from it. The
 * constructor inflates the row layout once and keeps references to its avatar, name, job,
 * department, marker and call views. bindView fills those views from a Contact and hides each text
 * view whose value is empty, so a view bound again shows no text left from an earlier contact. The
 * call icon's listener reads the inherited mContact, parses its contact JSON into a
 * SceneContactDTO and dials that phone number, or shows a short toast when there is no number to
 * dial.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactDTO;

public class EnterpriseContactWithCallView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvDesc;
    private TextView tvDepartment;
    private TextView tvIssign;
    private ImageView imgCall;

    public EnterpriseContactWithCallView(Context context) {
        super(context);
        // Inflated with no parent, so the layout parameters of the XML root are not applied here;
        // mTvSection and divider are inherited fields filled from this same layout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise_with_call, null);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        imgCall = (ImageView) mView.findViewById(R.id.img_call);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);

        // super.bindView runs even for a null contact; returning here leaves every child view
        // exactly as the previous bind left it.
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
            tvDepartment.setVisibility(View.GONE);
        } else {
            tvDepartment.setText(contact.getSubName());
            tvDepartment.setVisibility(View.VISIBLE);
        }

        // The marker appears only when the contact has no positive id: null, 0 or -3 show it,
        // while 42 hides it.
        if (null != contact.getId() && contact.getId() > 0) {
            tvIssign.setVisibility(View.GONE);
        } else {
            tvIssign.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getJobPosition())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getJobPosition());
            tvDesc.setVisibility(View.VISIBLE);
        }
        // The same listener instance is attached on every bind; it works on whatever mContact
        // holds when the click happens, not on the argument passed here.
        imgCall.setOnClickListener(mMildClickListener);
    }

    /**
     * Only clicks from the view with id img_call do anything; clicks from any other view fall
     * through the switch without effect.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_call:
                    SceneContactDTO dto = null;
                    if (mContact != null) {
                        String json = mContact.getContactJson();
                        if (!Utils.isNullString(json)) {
                            dto = GsonHelper.fromJson(json, SceneContactDTO.class);
                            if (!Utils.isNullString(dto.getContactPhone())) {
                                DeviceUtils.call(mContext, dto.getContactPhone());
                                // Returning after dialling is what keeps the toast below from
                                // showing on success.
                                return;
                            }
                        }
                    }
                    // Reached when mContact is null, its JSON is empty, or the parsed phone number
                    // is empty.
                    ToastManager.showToastShort(mContext, "无效的号码！");
                    break;
            }
        }
    };

}
