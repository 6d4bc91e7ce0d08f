/*
 * Backs a list of family members with a caller-owned List that the adapter reads in place, so
 * changes to that list show after notifyDataSetChanged. Each row is inflated once and then reused
 * through convertView. getView loads the avatar through RequestManager with a default portrait and
 * sets the name. It shows the description line only on the row whose member uid equals the stored
 * uid of the signed-in user.
 */
package com.taltevo.android.contacts.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.family.FamilyMemberDTO;

import java.util.List;

/**
 * The members of a family, each with avatar and name; the signed-in user's own row says so.
 */
public class FamilyMemberAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FamilyMemberDTO> mMembers;

    public FamilyMemberAdapter(Context context, List<FamilyMemberDTO> members) {
        mContext = context;
        mMembers = members;
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public FamilyMemberDTO getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The member uid serves as a stable row id, and a member without one falls back to its
        // position: uid null at position 3 gives id 3.
        Long uid = mMembers.get(position).getMemberUid();
        return uid == null ? position : uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_family_member, parent, false);
        }
        FamilyMemberDTO member = getItem(position);
        RequestManager.applyPortrait((CircleImageView) view.findViewById(R.id.img_avatar), R.drawable.default_avatar_person,
                member.getMemberAvatarUrl());
        ((TextView) view.findViewById(R.id.tv_display_name)).setText(member.getMemberName());
        // The null check comes first, so the row of a member without an id is never marked as the
        // user's own.
        boolean me = member.getMemberUid() != null && member.getMemberUid() == LocalPreferences.getUid(mContext);
        view.findViewById(R.id.tv_desc).setVisibility(me ? View.VISIBLE : View.GONE);
        return view;
    }
}
