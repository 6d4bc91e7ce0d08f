/*
 * Builds the plainest neighbor list row, with only an avatar, a name and a description. The
 * constructor inflates the layout once and keeps its views. bindView loads the avatar and hides
 * the name or description when its value is empty.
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

public class NeighborView extends BaseView {

    private CircleImageView imgAvatar;
    private TextView tvDisplayName;
    private TextView tvDesc;

    public NeighborView(Context context) {
        super(context);
        // Inflated with no parent; mTvSection and divider are inherited fields filled from this
        // layout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_neighbor, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact contact) {
        super.bindView(contact);

        // super.bindView runs even for a null contact; returning here keeps the previous contents.
        if (contact == null) {
            return;
        }
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, contact.getAvatar());

        // Empty values are hidden rather than set to blank text, so their space in the row
        // disappears.
        if (Utils.isNullString(contact.getDisplayName())) {
            tvDisplayName.setVisibility(View.GONE);
        } else {
            tvDisplayName.setText(contact.getDisplayName());
            tvDisplayName.setVisibility(View.VISIBLE);
        }

        if (Utils.isNullString(contact.getDescription())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(contact.getDescription());
            tvDesc.setVisibility(View.VISIBLE);
        }
    }

}
