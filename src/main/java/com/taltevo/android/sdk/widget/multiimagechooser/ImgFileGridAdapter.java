/*
 * Backs an image-picker grid where each cell shows a bitmap from a BitmapProvider plus a check
 * icon. A cell shows a grey placeholder until the provider has a bitmap for its position. The
 * constructor registers a load callback on the provider that calls notifyDataSetChanged, so cells
 * redraw as bitmaps arrive. A tap on the check icon sends the position to the onItemOptions
 * listener, and a tap on the image sends the file path. The adapter itself never writes isChecked,
 * so a change in check state shows only after the listener updates the GridItem and refreshes the
 * grid.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.R;

import java.util.ArrayList;

public class ImgFileGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount and
     * getView read whatever the caller later puts in that list.
     */
    private ArrayList<GridItem> mList = new ArrayList<GridItem>();
    private onItemOptions mItemOptionsListener;

    private BitmapProvider mBitmapProvider;

    public static class GridItem {
        public String path;
        public boolean isChecked;
    }

    BitmapProvider.OnImageLoadedlistener mImageLoadedListener =
            new BitmapProvider.OnImageLoadedlistener() {

                @Override
                public void onImageLoaded() {
                    ImgFileGridAdapter.this.notifyDataSetChanged();
                }
            };

    public interface onItemOptions {
        void onItemChecked(int position);
        void onItemClicked(String path);
    }

    public ImgFileGridAdapter(Context context, BitmapProvider bitmapProvider, ArrayList<GridItem> allList, onItemOptions listener) {
        mContext = context;
        mList = allList;
        mItemOptionsListener = listener;
        mBitmapProvider =bitmapProvider;
        mBitmapProvider.setlistener(mImageLoadedListener);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GridItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_chooser_grid_item, parent, false);
        }

        // The holder is cached in the view's tag, so a recycled convertView reuses its two
        // ImageViews instead of looking them up again.
        final Holder holder = getHolder(convertView);

        final GridItem item = getItem(position);

        // load image
        if(mBitmapProvider.getBitmap(position) == null) {
            // A recycled view may still show another position's bitmap, so the placeholder is set
            // explicitly while this position has none.
            holder.imageView.setImageResource(R.drawable.sdk_grey);
        } else {
            holder.imageView.setImageBitmap(mBitmapProvider.getBitmap(position));
        }

        // Checked cells dim the photo to half opacity. The else branch restores full opacity,
        // which a recycled view that was checked before needs.
        if (item.isChecked) {
            holder.imgCheckable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_large_checked));
            holder.imageView.setAlpha(0.5f);
        } else {
            holder.imgCheckable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_large_normal));
            holder.imageView.setAlpha(1f);
        }

        // Listeners are rebuilt on every bind because a recycled view may now stand for a
        // different item. Each listener captures this call's position or path.
        holder.imgCheckable.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mItemOptionsListener != null) {
                    mItemOptionsListener.onItemChecked(position);
                }
            }
        });

        final String path = item.path;
        holder.imageView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mItemOptionsListener != null) {
                    mItemOptionsListener.onItemClicked(path);
                }
            }
        });


        return convertView;
    }

    private Holder getHolder(View view) {
        // A freshly inflated view has no tag yet, so its holder is created once here and stored on
        // the view.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {
        ImageView imageView;
        ImageView imgCheckable;

        public Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_multi_chooser_grid_iv_item);
            imgCheckable = (ImageView) view.findViewById(R.id.img_checkable);
        }
    }
}
