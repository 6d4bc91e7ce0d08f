/*
 * Shows each scene of the caller's list in a row, inflating the layout only when no recycled view
 * is given. The adapter keeps the list it was given by reference, so the caller's later changes
 * appear after notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.List;

/**
 * The community scenes found by the scene search, by their alias or else their name.
 */
public class CommunitySceneAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SceneDTO> mScenes;

    public CommunitySceneAdapter(Context context, List<SceneDTO> scenes) {
        mContext = context;
        mScenes = scenes;
    }

    @Override
    public int getCount() {
        return mScenes.size();
    }

    @Override
    public SceneDTO getItem(int position) {
        return mScenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a scene when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row sets only tv_name, so a recycled view is fully refreshed.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_list_community_scene, parent, false);
        // TextUtils.isEmpty is true for both null and "", so a scene with either kind of alias
        // shows its name.
        SceneDTO scene = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(scene.getAliasName()) ? scene.getName() : scene.getAliasName());
        return view;
    }
}
