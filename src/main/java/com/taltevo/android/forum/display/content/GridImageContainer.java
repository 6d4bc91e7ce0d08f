/*
 * Shows the map's pictures in a four-column grid and keeps the map and the cells in step.
 * notifyImageChanged discards every cell, inflates one per map value in iteration order, and adds
 * one add cell while the count is below the maximum. Tapping a picture opens ImageViewerActivity
 * on it. Its delete button goes through remove, which rebuilds the map, redraws the grid and tells
 * the listener. Pictures the owner puts in the map appear only after it calls notifyImageChanged.
 */
package com.taltevo.android.forum.display.content;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.forum.AttachmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A grid of the pictures picked for a post or form (getRealImageMap, shown again by notifyImageChanged): child i
 * shows picture i (a tap previews it, its delete button drops it), and while more may be added the last cell adds
 * one.
 */
public class GridImageContainer extends GridLayout {

    /**
     * onAddClick fires when the add cell is tapped; onImageChanged fires after a delete has
     * already redrawn the grid.
     */
    public interface OnGridChangeListener {
        void onAddClick();

        void onImageChanged();
    }

    /**
     * Values are shown in insertion order. After a delete the keys are renumbered from 0, so {0:a,
     * 1:b, 2:c} minus b becomes {0:a, 1:c}.
     */
    private final LinkedHashMap<Integer, AttachmentDTO> mRealImageMap = new LinkedHashMap<>();
    /**
     * The add cell is hidden once this many pictures are in the map.
     */
    private int mMaxCount = 9;
    private OnGridChangeListener mListener;

    public GridImageContainer(Context context) {
        super(context);
        setColumnCount(4);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        return mRealImageMap;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setOnGridChangeListener(OnGridChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows the pictures of the map again.
     */
    public void notifyImageChanged() {
        // Every cell is rebuilt from scratch, so calling this twice never duplicates cells.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.forum_input_preview_size);
        // This snapshot is what the click listeners index into. Each change made through remove
        // redraws the grid, so index i keeps pointing at cell i's picture.
        final ArrayList<AttachmentDTO> list = new ArrayList<>(mRealImageMap.values());
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            AttachmentDTO dto = list.get(i);
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.grid_image_item, this, false);
            NetworkImageView preview = (NetworkImageView) cell.findViewById(R.id.preview);
            // The local content URI wins over the remote URL when both are set.
            String uri = dto.getContentUri() != null ? dto.getContentUri() : dto.getContentUrl();
            // Strings starting with "http" load through RequestManager; anything else is treated
            // as a file path.
            if (uri != null && uri.startsWith("http")) {
                RequestManager.applyPortrait(preview, uri);
            } else if (uri != null) {
                preview.setImageURI(Uri.fromFile(new File(uri)));
            }
            preview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentDTO shown = list.get(index);
                    ImageViewerActivity.activeActivity(getContext(), shown.getContentUri() != null ? shown.getContentUri() : shown.getContentUrl());
                }
            });
            cell.findViewById(R.id.del).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting matches the picture by identity, not by equals.
                    remove(list.get(index));
                }
            });
            addView(cell, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        // With the default maximum of 9, eight pictures give eight cells plus the add cell; nine
        // pictures give no add cell.
        if (list.size() < mMaxCount) {
            View add = LayoutInflater.from(getContext()).inflate(R.layout.grid_image_add, this, false);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddClick();
                    }
                }
            });
            addView(add, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }

    private void remove(AttachmentDTO dto) {
        // The map is rebuilt instead of removing one key, so the remaining keys stay contiguous
        // from 0.
        LinkedHashMap<Integer, AttachmentDTO> rest = new LinkedHashMap<>();
        int key = 0;
        for (Map.Entry<Integer, AttachmentDTO> entry : mRealImageMap.entrySet()) {
            if (entry.getValue() != dto) {
                rest.put(key++, entry.getValue());
            }
        }
        mRealImageMap.clear();
        mRealImageMap.putAll(rest);
        notifyImageChanged();
        if (mListener != null) {
            mListener.onImageChanged();
        }
    }
}
