/*
 * Lists scenes in a drawer, one row per scene, reusing recycled rows. A row is checked when its
 * scene token equals the token SceneHelper reports as current. setScenes replaces the whole list
 * and asks the list to redraw.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes the user can switch to, in the main screen's drawer; the current one is checked.
 */
public class SceneAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<SceneDTO> mScenes = new ArrayList<>();

    public SceneAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setScenes(List<SceneDTO> scenes) {
        // Keeps the given list as is; getCount and getItem read it directly, so it must not be
        // null.
        mScenes = scenes;
        notifyDataSetChanged();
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
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_item_scene, parent, false);
        SceneDTO scene = getItem(position);
        ((TextView) view.findViewById(R.id.tv_scene_name)).setText(scene.getName());
        // A scene with a null token is never shown as current.
        boolean current = scene.getSceneToken() != null && scene.getSceneToken().equals(SceneHelper.getToken());
        ((ImageView) view.findViewById(R.id.iv_scene_checked)).setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
